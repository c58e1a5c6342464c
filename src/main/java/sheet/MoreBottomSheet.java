/*
 * A bottom sheet dialog with two text actions that passes a tap to the hosting context and then
 * closes itself. onAttach takes the listener from the context, onViewCreated labels the read
 * action from the issue_exist_key argument and wires both actions to this fragment, and onClick
 * routes by view id.
 */
package sheet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.belrinor.mundoplus.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * The issue page's "more" sheet: share the issue, and read it (when it is in the library) or
 * download it. The host activity must implement Listener.
 */
public final class MoreBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Set in onAttach, and onClick checks it for null before using it.
     */
    public Listener listener;

    public interface Listener {
        void shareIssue();

        void onReadClicked();
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // A host that is not a Listener fails with a ClassCastException at attach time, before any
        // view exists.
        if (context instanceof Listener)
            listener = (Listener) context;
        else
            throw new ClassCastException(context + " must implement OnListener.");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_more_bottom_sheet, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Bundle arguments = getArguments();
        // Missing arguments or a missing key count as false, so the action reads Download; a
        // bundle holding true under the key shows Read.
        boolean issueExists = arguments != null && arguments.getBoolean(getString(R.string.issue_exist_key), false);
        TextView read = view.findViewById(R.id.mTextViewRead);
        read.setText(getString(issueExists ? R.string.read : R.string.download));
        read.setOnClickListener(this);
        view.findViewById(R.id.mTextViewShare).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any view other than the share action calls onReadClicked; dismiss runs whether or not a
        // listener is set.
        if (listener != null) {
            if (view.getId() == R.id.mTextViewShare)
                listener.shareIssue();
            else
                listener.onReadClicked();
        }
        dismiss();
    }
}
