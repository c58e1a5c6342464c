package app.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Base of the app's dialogs. A subclass supplies the builder holding its view; build() (also
 * called create()) makes the AlertDialog, applies cancelable and keeps the dialog in alertDialog,
 * which ActionClickListener dismisses after a button's action has run.
 */
public abstract class BaseDialog {
    public AlertDialog alertDialog;
    public boolean cancelable = true;
    /** Set by SettingsActivity; ActionClickListener dismisses after every action anyway. */
    public boolean dismissOnSelect;

    public abstract AlertDialog.Builder getBuilder();

    public final AlertDialog build() {
        this.alertDialog = getBuilder().setCancelable(this.cancelable).create();
        return this.alertDialog;
    }

    public final AlertDialog create() {
        return build();
    }

    public final boolean isCancelable() {
        return this.cancelable;
    }

    public final void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** Runs the listener when the dialog closes, whether by a button, by cancel or by dismiss. */
    public final void setCloseListener(final kotlin.jvm.functions.Function0<kotlin.Unit> listener) {
        getBuilder().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.invoke();
            }
        });
    }

    /** Runs the listener when the dialog is cancelled (back key or outside touch). */
    public final void setCancelClickListener(final kotlin.jvm.functions.Function0<kotlin.Unit> listener) {
        getBuilder().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.invoke();
            }
        });
    }
}
