/*
 * Adds a Cookie header, built from a reader fragment's cookie list, to each OkHttp request before
 * passing it down the chain. The constructor used fixes which of the two fragment types is held,
 * recording kind 0 or 1 beside it. intercept switches on kind to cast the fragment back and call
 * the matching cookie-to-string method. The list is read again on every request, so cookies added
 * to the fragment later reach later requests.
 */
package app.reader3;

import app.book.ReaderCookie;

import app.reader.Cookie;

import reader.PublicationPdfFragment;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class CookieInterceptor implements Interceptor {
    /**
     * 0 when built from a PdfFragment, 1 when built from a PublicationPdfFragment; intercept's
     * default branch handles kind 1.
     */
    public final int kind;
    public final Object epubFragment;

    public CookieInterceptor(final PdfFragment pdfFragment)
    {
        this.kind = 0;
        this.epubFragment = pdfFragment;
    }

    public CookieInterceptor(final PublicationPdfFragment publicationPdfFragment) 
    {
        this.kind = 1;
        this.epubFragment = publicationPdfFragment;
    }
    
    //为请求附加 Cookie 请求头
    @Override
    public final Response intercept(final Interceptor.Chain chain) throws IOException 
    {
        switch (this.kind)
        {
            case 0:
                // The cast holds because kind 0 is only ever set alongside a PdfFragment.
                final PdfFragment pdfFragment = (PdfFragment) this.epubFragment;
                final PdfFragment.Companion companion = PdfFragment.Companion;
                Intrinsics.checkNotNullParameter(pdfFragment, "this$0");
                final Interceptor.Chain realChain = chain;
                final Request request = realChain.request();
                final StringBuilder sb = new StringBuilder();
                // Every cookie string is followed by a semicolon, so cookies rendering as A and B
                // give "A;B;" and an empty list gives an empty header value.
                for (final ReaderCookie next : pdfFragment.cookies) {
                    sb.append(next.toHeaderString());
                    sb.append(";");
                }
                final Request.Builder requestBuilder = request.newBuilder();
                // addHeader appends rather than replaces, so a Cookie header already on the
                // request stays alongside this one.
                requestBuilder.addHeader("Cookie", sb.toString());
                return realChain.proceed(requestBuilder.build());
            default:
                final PublicationPdfFragment publicationPdfFragment = (PublicationPdfFragment) this.epubFragment;
                final PublicationPdfFragment.Companion companion2 = PublicationPdfFragment.Companion;
                Intrinsics.checkNotNullParameter(publicationPdfFragment, "this$0");
                final Interceptor.Chain realChain2 = chain;
                final Request request2 = realChain2.request();
                final StringBuilder sb2 = new StringBuilder();
                for (final Cookie next2 : publicationPdfFragment.cookies) {
                    sb2.append(next2.toCookieString());
                    sb2.append(";");
                }
                final Request.Builder requestBuilder2 = request2.newBuilder();
                requestBuilder2.addHeader("Cookie", sb2.toString());
                return realChain2.proceed(requestBuilder2.build());
        }
    }
}
