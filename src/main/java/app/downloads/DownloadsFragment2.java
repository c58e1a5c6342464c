/*
 * Shows the downloads screen. It inflates its layout, and once the view exists it shows the
 * empty-state frame only when the LibraryPreferences store has no entries. The description text is
 * set to the downloads-empty string in both cases.
 */
package app.downloads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrinor.mundoplus.R;

import app.account.LibraryPreferences;
import app.billing.BaseFragment;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadsFragment2 extends BaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        // getAll() on the singleton held in LibraryPreferences.instance decides the state. A
        // single stored entry is enough to hide the empty frame.
        boolean isEmpty = ((LibraryPreferences) LibraryPreferences.instance.getValue()).getAll().isEmpty();
        View view2 = null;
        // The empty-state view is only shown when there is nothing downloaded
        if (!isEmpty) {
            View rootView = getView();
            FrameLayout frameLayout = (FrameLayout)
                    (rootView == null ? null : rootView.findViewById(R.id.mFrameLayout404));
            frameLayout.setVisibility(View.GONE);
        } else {
            View rootView = getView();
            FrameLayout frameLayout = (FrameLayout)
                    (rootView == null ? null : rootView.findViewById(R.id.mFrameLayout404));
            frameLayout.setVisibility(View.VISIBLE);
        }

        // getView() returns the view built in onCreateView, which is already set when
        // onViewCreated runs.
        View rootView = getView();
        if (rootView != null) {
            view2 = rootView.findViewById(R.id.mTextViewDiscription);
        }
        TextView textView = (TextView) view2;
        String string = getString(R.string.downloads_empty);
        textView.setText(string);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.fragment_downloads2, container, false);
        return inflate;
    }
}
