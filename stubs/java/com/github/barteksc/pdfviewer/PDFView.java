/*
 * Stand-in for AndroidPdfViewer (com.github.barteksc:android-pdf-viewer, not served by any registry
 * here): an ImageView that draws the chosen pages of a PDF file through the platform's
 * android.graphics.pdf.PdfRenderer, fitted to the view's width or height, one below the other (or
 * side by side with swipeHorizontal). Called as the library is:
 * pdfView.fromUri(uri).pages(0, 1).swipeHorizontal(true).enableAntialiasing(true)
 *     .pageFitPolicy(FitPolicy.WIDTH).onLoad(listener).load();
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends ImageView {
    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The file at uri (file:// or content://), to be set up and then load()ed. */
    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public class Configurator {
        private final Uri uri;
        private int[] pageNumbers;
        private boolean swipeHorizontal;
        private FitPolicy pageFitPolicy = FitPolicy.WIDTH;
        private OnLoadCompleteListener onLoadCompleteListener;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        /** The pages to show, counted from 0; all pages when not set. */
        public Configurator pages(int... pageNumbers) {
            this.pageNumbers = pageNumbers;
            return this;
        }

        /** Accepted for the library's sake: bitmaps are always drawn filtered. */
        public Configurator enableAntialiasing(boolean enableAntialiasing) {
            return this;
        }

        /** Pages side by side instead of one below the other. */
        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            this.pageFitPolicy = pageFitPolicy;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        /** Opens the file, draws the pages into the view, then tells the load listener. */
        public void load() {
            List<Bitmap> bitmaps = new ArrayList<>();
            int pageCount;
            try (ParcelFileDescriptor fd = open(); PdfRenderer renderer = new PdfRenderer(fd)) {
                pageCount = renderer.getPageCount();
                for (int index : pageNumbers != null ? pageNumbers : allPages(pageCount)) {
                    if (index >= 0 && index < pageCount) {
                        bitmaps.add(render(renderer, index));
                    }
                }
            } catch (IOException | RuntimeException | LinkageError e) {
                // LinkageError: a platform without the PDF library (such as a JVM test) cannot draw.
                return;
            }
            setImageBitmap(join(bitmaps));
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(pageCount);
            }
        }

        private ParcelFileDescriptor open() throws IOException {
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
            }
            return getContext().getContentResolver().openFileDescriptor(uri, "r");
        }

        private Bitmap render(PdfRenderer renderer, int index) {
            try (PdfRenderer.Page page = renderer.openPage(index)) {
                int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
                int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
                float byWidth = (float) width / page.getWidth();
                float byHeight = (float) height / page.getHeight();
                float scale = pageFitPolicy == FitPolicy.WIDTH ? byWidth
                        : pageFitPolicy == FitPolicy.HEIGHT ? byHeight : Math.min(byWidth, byHeight);
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(page.getWidth() * scale)),
                        Math.max(1, Math.round(page.getHeight() * scale)), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                return bitmap;
            }
        }

        private Bitmap join(List<Bitmap> bitmaps) {
            if (bitmaps.size() == 1) {
                return bitmaps.get(0);
            }
            int width = 0;
            int height = 0;
            for (Bitmap bitmap : bitmaps) {
                width = swipeHorizontal ? width + bitmap.getWidth() : Math.max(width, bitmap.getWidth());
                height = swipeHorizontal ? Math.max(height, bitmap.getHeight()) : height + bitmap.getHeight();
            }
            Bitmap joined = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(joined);
            int offset = 0;
            for (Bitmap bitmap : bitmaps) {
                canvas.drawBitmap(bitmap, swipeHorizontal ? offset : 0, swipeHorizontal ? 0 : offset, null);
                offset += swipeHorizontal ? bitmap.getWidth() : bitmap.getHeight();
            }
            return joined;
        }
    }

    private static int[] allPages(int count) {
        int[] pages = new int[count];
        for (int i = 0; i < count; i++) {
            pages[i] = i;
        }
        return pages;
    }
}
