package com.github.barteksc.pdfviewer.listener;

/** Stand-in for AndroidPdfViewer's OnErrorListener: called when the file cannot be opened. */
public interface OnErrorListener {
    void onError(Throwable t);
}
