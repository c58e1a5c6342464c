package app.account;

import android.content.Context;

import app.kotlin.function.l_2;

import app.kotlin.lambda.h_2;

import r4.d_2;

public final class ArticleCacheFactory extends h_2 implements l_2 {

    public static final ArticleCacheFactory INSTANCE = new ArticleCacheFactory();

    public ArticleCacheFactory() {
        super(1, ArticleCache.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    @Override
    public Object d(Object arg) {
        // arg must be a Context, else the cast throws. Every call returns a new ArticleCache.
        Context context = (Context) arg;
        d_2.m(context, "p0");
        return new ArticleCache(context, null);
    }

}
