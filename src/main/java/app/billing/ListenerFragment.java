package app.billing;

import android.content.Context;

import yh.k_2;

public abstract class ListenerFragment extends BaseFragment {

    public OnActionListener listener;

    @Override
    public void L(Context context) {
        super.L(context);

        // The host context must implement OnActionListener, or attaching fails with
        // ClassCastException.
        if (context instanceof OnActionListener) {
            listener = (OnActionListener) context;
            return;
        }
        throw new ClassCastException(context + " must implement OnListener.");
    }

    @Override
    public void R() {
        super.R();
        // Once cleared, notifyListener returns null until the next attach.
        listener = null;
    }

    /**
     * Calls onSubscribe only while a listener is set. Returns k_2.a then, and null otherwise.
     */
    public final k_2 notifyListener() {
        k_2 unit;
        if (listener == null) {
            unit = null;
        } else {
            listener.onSubscribe();
            unit = k_2.a;
        }
        return unit;
    }

    public interface OnActionListener {
        void onClose();

        void onDismiss();

        void onSubscribe();

        void onConfirm();
    }
}
