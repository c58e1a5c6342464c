package app.account;

import android.content.Context;
import android.content.SharedPreferences;

import app.holder.InstanceHolder;

import ci.b_2;

import r4.d_2;

/**
 * Backed by the private "ApplicationCatch" file. Renaming the file or keys makes earlier stored
 * values unreachable.
 */
public final class ArticleCache {

    public static final Companion Companion = new Companion(null);
    public final SharedPreferences prefs;

    public ArticleCache(Context context, b_2 marker) {
        SharedPreferences prefs = context.getSharedPreferences("ApplicationCatch", 0);
        d_2.l(prefs, "context.getSharedPrefere\u2026AG, Context.MODE_PRIVATE)");
        this.prefs = prefs;
    }

    public final void setArticleData(String data) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("article_data", data);
        // commit blocks until the write finishes.
        editor.commit();
    }

    public final String getSearchData() {
        String string = prefs.getString("search_data", "");
        // An absent key gives "" instead of null.
        return string == null ? "" : string;

    }

    public static final class Companion extends InstanceHolder {
        public Companion(b_2 marker) {
            super(ArticleCacheFactory.INSTANCE);
        }
    }
}
