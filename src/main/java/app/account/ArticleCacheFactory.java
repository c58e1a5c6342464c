/*
 * Builds an ArticleCache from a Context for the holder in ArticleCache.Companion. It is declared
 * as a one-argument reference to the ArticleCache constructor.
 */
package app.account;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleCacheFactory extends FunctionReferenceImpl implements Function1 {

    public static final ArticleCacheFactory INSTANCE = new ArticleCacheFactory();

    public ArticleCacheFactory() {
        super(1, ArticleCache.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    /**
     * Casts the argument to Context, rejects null, and creates a fresh ArticleCache on each call.
     */
    @Override
    public Object invoke(Object arg) {
        Context context = (Context) arg;
        Intrinsics.checkNotNullParameter(context, "p0");
        return new ArticleCache(context, null);
    }

}
