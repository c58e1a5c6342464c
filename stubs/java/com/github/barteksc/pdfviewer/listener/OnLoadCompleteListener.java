package com.github.barteksc.pdfviewer.listener;

/** Stand-in for AndroidPdfViewer's OnLoadCompleteListener: called once the pages are drawn. */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
