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
        System.clearProperty("stand-in.api");
    }

    @Test
    public void anIssueLinkThatOpensTheAppOpensThatIssuesPage() {
        System.setProperty("stand-in.api", "http://127.0.0.1:9");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/link?type=issue&id=2"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started == null) started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (started != null && !IssueActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(2, started.getIntExtra(activity.getString(R.string.issue_id_key), 0));
    }

    @Test
    public void anIssueLinkWhoseIdIsNotANumberStillOpensTheIssuePage() {
        System.setProperty("stand-in.api", "http://127.0.0.1:9");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/link?type=issue&id=abc"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        while (started != null && !IssueActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(0, started.getIntExtra(activity.getString(R.string.issue_id_key), -1));
    }
}
