/*
 * Robolectric tests of the offline analytics log. Logging an event writes one line per event to
 * events.txt in the app's files directory and reports the event name to analytics.
 * EventScheduleService later uploads those lines to the server, and the file is gone once the
 * upload succeeds. AppSession supplies the server, whose issueRoutes record the uploaded events,
 * and the main looper runs paused.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;

import com.belrinor.mundoplus.service.EventScheduleService;
import com.belrinor.mundoplus.service.EventSchedulerReceiver;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import testing.AppSession;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EventLogTest {
    private AppSession session;
    private Application app;
    private File events;

    @Before
    public void files() {
        app = RuntimeEnvironment.getApplication();
        // The file the tests inspect; each logged event is expected to add one line here.
        events = new File(app.getFilesDir(), "events.txt");
    }

    @After
    public void stop() {
        if (session != null) session.stop();
        // Clears the API override set by the failing-upload test so it does not carry into later
        // tests.
        System.clearProperty("stand-in.api");
    }

    /** Logs an event; the task writes its line, then hands it to analytics. */
    private void log(String name, String... params) throws InterruptedException {
        List<String> analytics = FirebaseAnalytics.getInstance(app).events;
        int before = analytics.size();
        new WriteEventLogTask(app, name).execute((Object[]) params);
        // Polls up to 100 times at 20 ms, about two seconds, until analytics gains an entry; the
        // last entry must then be this event's name.
        for (int i = 0; i < 100 && analytics.size() == before; i++) Thread.sleep(20);
        assertEquals(name, analytics.get(analytics.size() - 1));
    }

    @Test
    public void loggedEventsAreKeptInEventsTxtAndTheBootJobUploadsThemToTheServer() throws Exception {
        session = new AppSession();
        // Each param is key:value, and the link value itself holds colons; the server is later
        // expected to receive the whole link unchanged.
        log("open", "screen:home", "link:https://app.example/link?type=issue");
        log("read", "issue_id:2");
        assertEquals(2, Files.readAllLines(events.toPath()).size());

        // A boot broadcast makes the receiver schedule the upload job, which the test reads back
        // by id and then runs directly.
        new EventSchedulerReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(2);
        assertEquals(EventScheduleService.class.getName(), job.getService().getClassName());
        Robolectric.setupService(EventScheduleService.class).onStartJob(null);
        session.waitFor(() -> !events.exists());

        JSONObject first = session.server.issueRoutes.offlineEvents.get(0).getJSONObject("event");
        assertEquals("open", first.getString("event"));
        assertEquals("https://app.example/link?type=issue", first.getString("link"));
        assertEquals(2, session.server.issueRoutes.offlineEvents.size());
    }

    @Test
    public void eventsStayInTheFileWhenTheUploadFails() throws Exception {
        // There is no AppSession here; the API property points at an address the test expects the
        // upload to fail against.
        System.setProperty("stand-in.api", "http://127.0.0.1:9");
        log("open", "screen:home");

        Robolectric.setupService(EventScheduleService.class).onStartJob(null);
        // Gives the background upload time to fail, then drains posted main-thread work before
        // checking that the file is untouched.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(events.exists());
        assertEquals(1, Files.readAllLines(events.toPath()).size());
    }

    @Test
    public void aParameterHoldingAQuoteReachesTheServerAsThatValue() throws Exception {
        session = new AppSession();
        // The value contains quote characters, and the server must receive them unchanged after
        // both the file and the upload.
        log("search", "term:say \"hi\"");

        Robolectric.setupService(EventScheduleService.class).onStartJob(null);
        session.waitFor(() -> !events.exists());

        assertEquals(1, session.server.issueRoutes.offlineEvents.size());
        assertEquals("say \"hi\"", session.server.issueRoutes.offlineEvents.get(0).getJSONObject("event").getString("term"));
    }
}
