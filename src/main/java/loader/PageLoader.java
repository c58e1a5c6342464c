package loader;

import com.belrinor.mundoplus.v2.lockedPublication.views.ExtendedWebView;

/**
 * The reader activity that hosts the page fragments: it shows a downloaded PDF page, takes a web
 * page once it has loaded, and shows the no-internet frame when a page fails.
 */
public interface PageLoader {
    void loadPdfPage(int index, String filepath, boolean landscape);

    void onWebPageLoaded(int index, ExtendedWebView view);

    void showNoInternet();

    // The names the fragments and their download callbacks use for the same three calls.
    default void onPdfReady(int index, String filepath, boolean landscape) { loadPdfPage(index, filepath, landscape); }

    default void showPdf(int index, String filepath, boolean landscape) { loadPdfPage(index, filepath, landscape); }

    default void loadPage(int index, String filepath, boolean landscape) { loadPdfPage(index, filepath, landscape); }

    default void load(int index, String filepath, boolean landscape) { loadPdfPage(index, filepath, landscape); }

    default void onPageLoaded(int index, ExtendedWebView view) { onWebPageLoaded(index, view); }

    default void onPageShown(int index, ExtendedWebView view) { onWebPageLoaded(index, view); }

    default void retry() { showNoInternet(); }

    default void notifyPageFinished() { showNoInternet(); }
}
