/*
 * Robolectric tests that an issue link handed to MainActivity starts IssueActivity with the issue
 * id as an int extra. They point the app's API at a loopback address rather than an AppSession
 * server, and clear that setting after each test.
 */
package deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.main.ui.MainActivity;
import com.belrinor.mundoplus.v2.issue.ui.IssueActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeepLinkTest {

    @After
    public void stop() {
        // Clearing the property keeps the loopback address from reaching later tests.
        System.clearProperty("stand-in.api");
    }

    @Test
    public void anIssueLinkThatOpensTheAppOpensThatIssuesPage() {
        Intent started = issuePageOpenedBy("https://app.example/link?type=issue&id=2");
        assertEquals(2, started.getIntExtra(RuntimeEnvironment.getApplication().getString(R.string.issue_id_key), 0));
    }

    @Test
    public void anIssueLinkWhoseIdIsNotANumberStillOpensTheIssuePage() {
        Intent started = issuePageOpenedBy("https://app.example/link?type=issue&id=abc");
        // The default here is -1, so reading 0 shows that a non-numeric id "abc" is put as 0
        // rather than left out.
        assertEquals(0, started.getIntExtra(RuntimeEnvironment.getApplication().getString(R.string.issue_id_key), -1));
    }

    /** Opens the app with {@code link} and returns the intent that started IssueActivity. */
    private static Intent issuePageOpenedBy(String link) {
        // The property has to be set before the activity is built, because the app's calls go to
        // it.
        System.setProperty("stand-in.api", "http://127.0.0.1:9");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // Runs every task due on the paused main looper, so the link is handled before the start
        // requests are read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        // The start request can be recorded on the activity or on the application, so both queues
        // are checked.
        if (started == null) started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Starts of other screens are skipped until one targets IssueActivity, and only the
        // activity's queue is read past that point.
        while (started != null && !IssueActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        return started;
    }
}
