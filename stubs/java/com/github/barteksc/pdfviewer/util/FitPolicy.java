package com.github.barteksc.pdfviewer.util;

/** Stand-in for AndroidPdfViewer's FitPolicy: which side of the view a page fills. */
public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
