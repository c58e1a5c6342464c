/*
 * Bottom sheet for an article that offers a read-more link and a like toggle and shows the article
 * date. The fragment itself handles clicks on both controls. The host context must implement
 * ReadMoreListener: onAttach stores it, onClick and onDismiss report to it, and onDetach clears
 * it, so events after detach are dropped. The initial date and like state come from the fragment
 * arguments, keyed by string resources.
 */
package readmore;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.belrinor.mundoplus.R;

import kotlin.jvm.internal.Intrinsics;

import app.reader2.BottomSheetShowListener;

public final class ReadMoreDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    public static final int NO_FLAG = 0;

    /**
     * Set only in onAttach and cleared in onDetach; every use checks for null.
     */
    public ReadMoreListener listener;

    public interface ReadMoreListener {
        void onLikeToggled(boolean liked);

        void onReadMore();

        void onReadMoreDismissed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        View view2 = getView();
        ((TextView) (view2 == null ? null : view2.findViewById(R.id.mTextViewReadMore))).setOnClickListener(this);
        View view3 = getView();
        ((Button) (view3 == null ? null : view3.findViewById(R.id.mButtonArticleLike))).setOnClickListener(this);
        // Argument keys are read from string resources, so whoever fills the arguments must use
        // the same resources. Without arguments the date is empty and the like button starts
        // unselected.
        View view4 = getView();
        ((TextView) (view4 == null ? null : view4.findViewById(R.id.mTextViewDate))).setText(getArguments() == null ? "" : requireArguments().getString(getString(R.string.article_date_key), ""));
        View view6 = getView();
        ((Button) (view6 != null ? view6.findViewById(R.id.mButtonArticleLike) : null)).setSelected(false);
        View view5 = getView();
        ((Button) (view5 == null ? null : view5.findViewById(R.id.mButtonArticleLike))).setSelected(getArguments() == null ? false : requireArguments().getBoolean(getString(R.string.article_like_key), false));
        View view7 = getView();
        Button button = (Button) (view7 != null ? view7.findViewById(R.id.mButtonArticleLike) : null);
        // The like button's label is always replaced with the fixed question text, whatever the
        // layout holds.
        String string = getString(R.string.did_you_like_article);
        button.setText(string);
    }

    @Override
    public void onClick(View v) {
        // A null view yields a null id and matches neither branch, so nothing happens.
        Integer vId = v == null ? null : v.getId();
        if (vId != null && vId.intValue() == R.id.mButtonArticleLike) {
            // Flips the button's selected state first, even with no listener, then reports the new
            // state. For example, an unselected button becomes selected and onLikeToggled(true) is
            // sent.
            View view = getView();
            ((Button) (view == null ? null : view.findViewById(R.id.mButtonArticleLike))).setSelected(!((Button) (getView() == null ? null : getView().findViewById(R.id.mButtonArticleLike))).isSelected());
            ReadMoreListener readMoreListener = this.listener;
            if (readMoreListener == null) {
                return;
            }
            View view2 = getView();
            readMoreListener.onLikeToggled(((Button) (view2 != null ? view2.findViewById(R.id.mButtonArticleLike) : null)).isSelected());
        } else {
            if (vId != null && vId.intValue() == R.id.mTextViewReadMore) {
                ReadMoreListener readMoreListener = this.listener;
                if (readMoreListener != null) {
                    readMoreListener.onReadMore();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Fails at attach time if the host cannot receive the dialog's callbacks.
        if (!(context instanceof ReadMoreListener)) {
            throw new ClassCastException(context + " must implement OnListener.");
        }
        this.listener = (ReadMoreListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_read_more, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Dismissal is reported after the base class handles it, and only while a listener is
        // attached.
        super.onDismiss(dialog);
        ReadMoreListener readMoreListener = this.listener;
        if (readMoreListener != null) {
            readMoreListener.onReadMoreDismissed();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Attaches a show listener that receives the dialog when it appears.
        dialog.setOnShowListener(new BottomSheetShowListener(dialog, 1));
        return dialog;
    }
}
