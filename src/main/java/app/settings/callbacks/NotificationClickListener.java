/*
 * Forwards a click from a row of the notification settings screen to one of its seven toggles, so
 * tapping the row acts like tapping the toggle itself. The index chosen at construction picks the
 * toggle, and the binding is read from the activity on each click.
 */
package app.settings.callbacks;

import android.view.View;

import com.belrinor.mundoplus.settings.ui.NotificationManagerActivity;

import app.databinding.NotificationManagerBinding;

public final class NotificationClickListener implements View.OnClickListener {
    // Selects which toggle of the screen this listener forwards the click to
    public final int index;
    public final NotificationManagerActivity activity;

    public NotificationClickListener(NotificationManagerActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NotificationManagerBinding binding = this.activity.binding;
        switch (index) {
            case 0:
                binding.firstToggle.performClick();
                return;
            case 1:
                binding.secondToggle.performClick();
                return;
            case 2:
                binding.thirdToggle.performClick();
                return;
            case 3:
                binding.fourthToggle.performClick();
                return;
            case 4:
                binding.fifthToggle.performClick();
                return;
            case 5:
                binding.sixthToggle.performClick();
                return;
            // Any index outside 0 to 5, negative ones included, falls through to the seventh
            // toggle.
            default:
                binding.seventhToggle.performClick();
                return;
        }
    }
}
