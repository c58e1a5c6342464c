/*
 * Keeps two strings in the private preferences file "ApplicationCatch": cached article data and
 * the current search query. Both setters write with commit, which saves before returning and whose
 * boolean result is discarded. Access goes through the Companion, which gives ArticleCacheFactory
 * to InstanceHolder; get, getInstance and requireInstance all delegate to its requireInstance.
 */
package app.account;

import android.content.Context;
import android.content.SharedPreferences;

import app.holder.InstanceHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleCache {

    public static final Companion Companion = new Companion(null);
    /** The same holder, under the names callers use. */
    public static final Companion instance = Companion;

    public static ArticleCache get() {
        return Companion.requireInstance();
    }

    public static ArticleCache getInstance() {
        return Companion.requireInstance();
    }

    public static ArticleCache requireInstance() {
        return Companion.requireInstance();
    }
    public final SharedPreferences prefs;

    /**
     * Mode 0 is Context.MODE_PRIVATE; the marker argument is not read.
     */
    public ArticleCache(Context context, DefaultConstructorMarker marker) {
        SharedPreferences prefs = context.getSharedPreferences("ApplicationCatch", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere\u2026AG, Context.MODE_PRIVATE)");
        this.prefs = prefs;
    }

    /**
     * Returns "" when the article_data key is absent.
     */
    public final String getArticleData() {
        return prefs.getString("article_data", "");
    }

    public final void setArticleData(String data) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("article_data", data);
        editor.commit();
    }

    /** Replaces the cached article data; "" drops it, so the pages load it again. */
    public final void clearCache(String data) {
        // Goes through setArticleData, so the commit behaves the same as a normal write.
        setArticleData(data);
    }

    /** The query of the search results the Search tab shows; "" when it shows its default page. */
    public final void setSearchData(String data) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("search_data", data);
        editor.commit();
    }

    /**
     * A null read back becomes "", the same value that stands for the default page.
     */
    public final String getSearchData() {
        String string = prefs.getString("search_data", "");
        return string == null ? "" : string;

    }

    public static final class Companion extends InstanceHolder<ArticleCache> {
        public Companion(DefaultConstructorMarker marker) {
            super(ArticleCacheFactory.INSTANCE);
        }
    }
}
