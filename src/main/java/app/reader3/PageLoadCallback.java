/*
 * Handles the outcome of a page download for a PdfFragment. A failure shows the fragment's
 * no-internet view. Success hides the loading frame, then asks the fragment's page loader to
 * render the downloaded url at the fragment's current position and fit-width setting.
 */
package app.reader3;

import android.view.View;
import android.widget.FrameLayout;

import com.belrinor.mundoplus.R;

import response.ApiResponse;

import callback.LoadCallback;

import kotlin.jvm.internal.Intrinsics;

import loader.PageLoader;

public final class PageLoadCallback implements LoadCallback 
{
    public final PdfFragment fragment;
    public final String url;

    //构造器
    public PageLoadCallback(final PdfFragment fragment,final String url)
    {
        this.fragment=fragment;
        this.url=url;
    }

    @Override
    public void onError(final ApiResponse apiResponse)
    {
        // A failed download shows the reader's no-internet frame.
        this.fragment.pageLoader.showNoInternet();
    }

    //完成时回调：隐藏加载视图并加载页面
    @Override
    public void onSuccess()
    {
        // If getView() is null the lookup is skipped; 8 is View.GONE.
        final View view = this.fragment.getView();
        final FrameLayout loadingLayout = (FrameLayout) (view == null ? null : view.findViewById(R.id.mLoading));
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        PdfFragment pdfFragment = this.fragment;
        final PageLoader pageLoader = pdfFragment.pageLoader;
        if (pageLoader != null) {
            // position and fitWidth are read when the callback fires, not when it was built.
            pageLoader.loadPage(pdfFragment.position, this.url, pdfFragment.fitWidth);
            return;
        }
        // A missing loader throws UninitializedPropertyAccessException; the throw null after it is
        // never reached.
        Intrinsics.throwUninitializedPropertyAccessException("onPageLoader");
        throw null;
    }
}
