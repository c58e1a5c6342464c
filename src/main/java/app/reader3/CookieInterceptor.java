package app.reader3;

import app.book.ReaderCookie;

import app.reader.Cookie;

import reader.PublicationPdfFragment;

import ij.b0_2;
import ij.s_2;
import ij.y_2;

import java.io.IOException;

import mj.f_2;

import kotlin.jvm.internal.Intrinsics;

public final class CookieInterceptor implements s_2 {
    /**
     * Kind 0 pairs with a PdfFragment in epubFragment and kind 1 with a PublicationPdfFragment;
     * the casts below rely on this pairing.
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
    public final b0_2 a(final s_2.a_2 chain) throws IOException 
    {
        // Any kind other than 0 takes the publication branch.
        switch (this.kind)
        {
            case 0:
                final PdfFragment pdfFragment = (PdfFragment) this.epubFragment;
                final PdfFragment companion = PdfFragment.Companion;
                Intrinsics.checkNotNullParameter(pdfFragment, "this$0");
                final f_2 realChain = (f_2) chain;
                final y_2 request = realChain.f;
                final StringBuilder sb = new StringBuilder();
                // Each cookie is followed by ';', so two cookies give "<c1>;<c2>;" and no cookies
                // give an empty value.
                for (final ReaderCookie next : pdfFragment.cookies) {
                    sb.append(next.toHeaderString());
                    sb.append(";");
                }
                // The joined string goes under the name "Cookie" to a builder made from the
                // current request; the chain's other fields pass on unchanged.
                final y_2.a_2 requestBuilder = new y_2.a_2(request);
                requestBuilder.a("Cookie", sb.toString());
                return realChain.b(requestBuilder.b(), realChain.b, realChain.c, realChain.d);
            default:
                final PublicationPdfFragment publicationPdfFragment = (PublicationPdfFragment) this.epubFragment;
                final PublicationPdfFragment companion2 = PublicationPdfFragment.Companion;
                Intrinsics.checkNotNullParameter(publicationPdfFragment, "this$0");
                final f_2 realChain2 = (f_2) chain;
                final y_2 request2 = realChain2.f;
                final StringBuilder sb2 = new StringBuilder();
                for (final Cookie next2 : publicationPdfFragment.cookies) {
                    sb2.append(next2.toCookieString());
                    sb2.append(";");
                }
                final y_2.a_2 requestBuilder2 = new y_2.a_2(request2);
                requestBuilder2.a("Cookie", sb2.toString());
                return realChain2.b(requestBuilder2.b(), realChain2.b, realChain2.c, realChain2.d);
        }
    }
}
