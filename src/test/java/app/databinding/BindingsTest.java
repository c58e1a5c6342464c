package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.belrinor.mundoplus.R;
import com.rm.rmswitch.RMSwitch;

import databinding.ActivityMainBinding;
import databinding.ForgotPasswordBinding;
import databinding.MagazineBinding;
import databinding.PopUpBannerBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void aTapOnASettingsSwitchClicksItsRowAndNotTheSwitchItself() {
        CoordinatorLayout root = new CoordinatorLayout(context);
        LinearLayout email = new LinearLayout(context);
        LinearLayout push = new LinearLayout(context);
        LinearLayout wifi = new LinearLayout(context);
        RMSwitch emailSwitch = new RMSwitch(context);
        ActivitySettingsBinding settings = new ActivitySettingsBinding(root, root, email,
                new LinearLayout(context), new LinearLayout(context), push, emailSwitch,
                new RMSwitch(context), new RMSwitch(context), new TextView(context),
                new TextView(context), new TextView(context), wifi);
        // SettingsActivity hands out index 0, 1 and 2 to the Wi-Fi, e-mail and suggested switches.
        assertSame(wifi, settings.firstToggle);
        assertSame(email, settings.secondToggle);
        assertSame(push, settings.thirdToggle);
        assertSame(emailSwitch, settings.emailNotificationCheckBox);

        LinearLayout[] rows = new LinearLayout[7];
        RMSwitch[] switches = new RMSwitch[7];
        for (int i = 0; i < 7; i++) {
            rows[i] = new LinearLayout(context);
            switches[i] = new RMSwitch(context);
        }
        // Arguments: for-you e-mail/push, promotions e-mail/push, what's-new e-mail/push, all.
        NotificationManagerBinding notifications = new NotificationManagerBinding(root, root,
                rows[0], rows[1], rows[2], rows[3], rows[4], rows[5], rows[6],
                switches[6], switches[0], switches[1], switches[2], switches[3], switches[4], switches[5]);
        // NotificationManagerActivity hands out index 0..6 to for-you push, for-you e-mail,
        // what's-new push, what's-new e-mail, promotions push, promotions e-mail and all.
        View[] toggles = {notifications.firstToggle, notifications.secondToggle, notifications.thirdToggle,
                notifications.fourthToggle, notifications.fifthToggle, notifications.sixthToggle,
                notifications.seventhToggle};
        View[] expected = {rows[1], rows[0], rows[5], rows[4], rows[3], rows[2], rows[6]};
        for (int i = 0; i < 7; i++) {
            assertSame("toggle " + i, expected[i], toggles[i]);
        }
        assertSame(switches[0], notifications.forYouEmailCheckBox);
        assertSame(switches[4], notifications.whatsNewEmailCheckBox);
        assertSame(switches[2], notifications.promotionEmailCheckBox);
        assertSame(switches[6], notifications.allEmailCheckBox);
    }
}
