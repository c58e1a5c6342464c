package snackbar;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarDismissListener implements View.OnClickListener {
    public final int action;
    public final Snackbar contenner;

    public SnackbarDismissListener(Snackbar contenner, int action) {
        this.action = action;
        this.contenner = contenner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                Snackbar contenner = this.contenner;
                contenner.dismiss();
                return;
            }
            case 1: {
                Snackbar contenner = this.contenner;
                contenner.dismiss();
                return;
            }
            default: {
                Snackbar contenner = this.contenner;
                contenner.dismiss();
                return;
            }
        }
    }
}
