/*
 * Receives the result of loading one page for a PublicationPdfFragment. On failure it shows the
 * no-internet view through the fragment's pageLoader. On success it hides the loading frame and
 * has pageLoader load the page URL.
 */
package reader;

import android.view.View;
import android.widget.FrameLayout;

import com.belrinor.mundoplus.R;

import response.ApiResponse;
import callback.LoadCallback;
import loader.PageLoader;

public final class PageLoadCallback implements LoadCallback {
    public final PublicationPdfFragment owner;
    public final String pageUrl;

    public PageLoadCallback(PublicationPdfFragment publicationPdfFragment, String pageUrl) {
        this.owner = publicationPdfFragment;
        this.pageUrl = pageUrl;
    }

    @Override
    public void onError(ApiResponse response) {
        // A failed download shows the reader's no-internet frame.
        this.owner.pageLoader.showNoInternet();
    }

    @Override
    public void onSuccess() {
        // hide the loading overlay, then hand the page over to the loader
        View view = this.owner.getView();
        // getView is null once the fragment has no view, and then the hide step is skipped.
        FrameLayout frameLayout = (FrameLayout) (view == null ? null : view.findViewById(R.id.mLoading));
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }
        PublicationPdfFragment publicationPdfFragment = this.owner;
        PageLoader pageLoader = publicationPdfFragment.pageLoader;
        // Position and fitToWidth are read when the load succeeds, not when the callback was
        // created.
        pageLoader.load(publicationPdfFragment.position, this.pageUrl, publicationPdfFragment.fitToWidth);
    }
}
