package app.util;

import android.widget.FrameLayout;

import com.google.android.material.snackbar.Snackbar;

import snackbar.SnackbarDismissListener;

/**
 * Shows a snackbar whose body is a custom alert layout (belrinor_alert = 0,
 * belrinor_success_alert = 1, belrinor_warning_alert = 2): a tap on the alert's close frame
 * dismisses it. The other members are the names some callers use for the same call.
 */
public final class SnackbarHelper {

    private SnackbarHelper() {
    }

    public static void show(Snackbar snackbar, int kind, FrameLayout closeFrame) {
        closeFrame.setOnClickListener(new SnackbarDismissListener(snackbar, kind));
        snackbar.show();
    }

    public static void showWithClose(Snackbar snackbar, int kind, FrameLayout closeFrame) {
        show(snackbar, kind, closeFrame);
    }

    public static void showWithDismiss(Snackbar snackbar, int kind, FrameLayout closeFrame) {
        show(snackbar, kind, closeFrame);
    }

    public static void attach(Snackbar snackbar, int kind, FrameLayout closeFrame) {
        show(snackbar, kind, closeFrame);
    }

    public static void setDismissAction(Snackbar snackbar, int kind, FrameLayout closeFrame) {
        show(snackbar, kind, closeFrame);
    }
}
