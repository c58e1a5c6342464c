/*
 * Forwards a click from a settings row to one of the screen's three toggles, so tapping the row
 * acts like tapping its toggle. Index 0 and 1 choose the first and second toggles, and any other
 * value chooses the third.
 */
package app.settings.callbacks;

import android.view.View;

import com.belrinor.mundoplus.settings.ui.SettingsActivity;

import app.databinding.ActivitySettingsBinding;

public final class SettingsClickListener implements View.OnClickListener {
    // Selects which toggle of the screen this listener forwards the click to
    public final int index;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity settingsActivity, int index) {
        this.index = index;
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        ActivitySettingsBinding binding = this.activity.binding;
        switch (index) {
            case 0:
                binding.firstToggle.performClick();
                return;
            case 1:
                binding.secondToggle.performClick();
                return;
            default:
                binding.thirdToggle.performClick();
                return;
        }
    }
}
