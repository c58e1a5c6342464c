/*
 * Shows the fragment_save layout and places one CollectionFragment into its mFrameLayoutCollection
 * container as a child fragment. onCreateView inflates the layout, then onViewCreated adds the
 * child only when this fragment is added and no child with the same tag exists, so a recreated
 * view does not get a second copy on top of a restored one.
 */
package saved;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.billing.BaseFragment;
import app.collection.CollectionFragment;

import com.belrinor.mundoplus.R;

import kotlin.jvm.internal.Intrinsics;

public final class SavedFragment extends BaseFragment {
    /**
     * The class's simple name, also used as the tag of the child CollectionFragment.
     */
    public static final String TAG = SavedFragment.class.getSimpleName();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A CollectionFragment is built on every call, even when the checks below skip adding it.
        CollectionFragment collectionFragment = new CollectionFragment();
        String str = TAG;
        if (isAdded() && getChildFragmentManager().findFragmentByTag(str) == null) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            // Adds a CollectionFragment under TAG into mFrameLayoutCollection unless one already exists.
            transaction.add(R.id.mFrameLayoutCollection, collectionFragment, str);
            // commit is asynchronous, so the child is attached on a later pass of the main thread
            // rather than before this method returns.
            transaction.commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The view is not attached to the container here, since the fragment manager adds it
        // itself.
        return inflater.inflate(R.layout.fragment_save, container, false);
    }
}
