/*
 * Goes from the More tab's notification row to NotificationActivity, checks that the row shows the
 * newest notification, and then follows the first entry to IssueActivity. The session is created
 * inside the test rather than in a @Before method, and stop ends it afterwards.
 */
package com.belrinor.mundoplus.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.main.ui.MainActivity;
import com.belrinor.mundoplus.notification.ui.NotificationActivity;
import com.belrinor.mundoplus.v2.issue.ui.IssueActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import testing.AppSession;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotificationListTest {
    private AppSession session;

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void theMoreTabsNotificationRowListsTheServersNotificationsAndATapOpensItsIssue() throws Exception {
        session = new AppSession();
        MainActivity main = session.launch();
        main.findViewById(R.id.mMore).performClick();
        // The notification row only exists after the More tab is shown, so the test waits for it
        // before clicking.
        session.waitFor(() -> main.findViewById(R.id.mFrameLayoutNotification) != null);
        main.findViewById(R.id.mFrameLayoutNotification).performClick();
        NotificationActivity list = session.opened(main, NotificationActivity.class);
        // The list has loaded once some item shows text starting with New issue: .
        session.waitFor(() -> session.shows(list, "New issue: "));

        // The More tab's row shows the newest one under its label.
        assertEquals(list.notifications.get(0).body, ((TextView) main.findViewById(R.id.mTextViewNotificationBody)).getText().toString());
        // The row's title is the notification string resource, and its body matches entry 0 of the
        // list.
        assertEquals(main.getString(R.string.notification), ((TextView) main.findViewById(R.id.mTextViewNotificationTitle)).getText().toString());
        // The deeplink is read before the click, which opens another activity.
        String link = list.notifications.get(0).deeplink;
        list.recyclerView.getChildAt(0).performClick();
        session.idle(1);

        // The first started intent from the list must target IssueActivity.
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(IssueActivity.class.getName(), opened.getComponent().getClassName());
        // The extra under issue_id_key has to match the number at the end of the deeplink; for
        // example, a link ending in id=7 requires 7 in the extra.
        assertTrue(link.endsWith("id=" + opened.getIntExtra(list.getString(R.string.issue_id_key), 0)));
    }
}
