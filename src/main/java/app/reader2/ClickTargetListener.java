/*
 * Click listener with two shared instances, dismissInstance and openInstance, that differ only in
 * mode; onClick in either mode only reads a static field and returns, so a tap has no effect.
 */
package app.reader2;

import android.view.View;


/**
 * Click listener whose clicks do nothing; one shared instance per mode.
 */
public final class ClickTargetListener implements View.OnClickListener {
    public final int mode;
    public ClickTargetListener(int mode) {
        this.mode = mode;
    }
    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                int i = PagesFragment.DEFAULT_PAGE;
                return;
            }
            default: {
                int i = app.menu.sheet.PagesFragment.FLAG_NONE;
                return;
            }
        }
    }
    public static final ClickTargetListener dismissInstance = new ClickTargetListener(0);
    public static final ClickTargetListener openInstance = new ClickTargetListener(1);
}
