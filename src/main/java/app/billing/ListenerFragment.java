/*
 * Fragment base that requires its host context to implement OnActionListener. It keeps the
 * listener only between attach and detach, so notifyListener skips the call while detached.
 */
package app.billing;

import android.content.Context;

import kotlin.Unit;

public abstract class ListenerFragment extends BaseFragment {

    public OnActionListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnActionListener) {
            listener = (OnActionListener) context;
            return;
        }
        // A host that does not implement the interface fails attachment with a ClassCastException.
        throw new ClassCastException(context + " must implement OnListener.");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Calls onSubscribe only while a listener is set. Returns Unit.INSTANCE then, and null otherwise.
     */
    public final Unit notifyListener() {
        Unit unit;
        if (listener == null) {
            unit = null;
        } else {
            listener.onSubscribe();
            unit = Unit.INSTANCE;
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
