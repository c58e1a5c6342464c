/*
 * Click listener that dismisses its Snackbar, and every action value, whether 0, 1 or any other,
 * leads to the same dismiss call.
 */
package snackbar;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarDismissListener implements View.OnClickListener {
    public final int action;
    public final Snackbar snackbar;

    public SnackbarDismissListener(Snackbar snackbar, int action) {
        this.action = action;
        this.snackbar = snackbar;
    }

    @Override
    public final void onClick(View view) {
        // The Snackbar must be non-null, since every branch calls dismiss on it directly.
        switch (this.action) {
            case 0: {
                Snackbar snackbar = this.snackbar;
                snackbar.dismiss();
                return;
            }
            case 1: {
                Snackbar snackbar = this.snackbar;
                snackbar.dismiss();
                return;
            }
            default: {
                Snackbar snackbar = this.snackbar;
                snackbar.dismiss();
                return;
            }
        }
    }
}
