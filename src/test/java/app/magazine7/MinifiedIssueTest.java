package app.magazine7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.account.DeviceInfoPreferences;
import app.magazine4.MagazineInfo;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The issue record that the library screens, the feeds and the readers share under one name. */
@RunWith(RobolectricTestRunner.class)
public class MinifiedIssueTest {

    @Test
    public void libraryEntryIsReadAsTheDownloadsScreensReadIt() throws Exception {
        // A stored library entry, as Issue.toJson writes it and MyLibraryActivity reads it back.
        JSONObject stored = new JSONObject()
                .put("id", 42)
                .put("name", "No. 7")
                .put("description", "Spring")
                .put("image", "https://cdn.example/42.jpg")
                .put("deep_link", "mundo://issue/42")
                .put("downloaded_at", 1700000000000L)
                .put("size", 12.5)
                .put("magazine", new JSONObject().put("id", 3).put("name", "Mundo"));

        // The builder picks a cover size from the device preferences, which the app opens first.
        DeviceInfoPreferences.Companion.getInstance(RuntimeEnvironment.getApplication());
        MinifiedIssue issue = new MinifiedIssue.Builder(null, 1).update(stored).build();

        assertEquals(42, issue.id);
        // The title shown as the magazine name comes from the magazine, the name from the issue.
        assertEquals("Mundo", issue.title);
        assertEquals("No. 7", issue.name);
        assertEquals("https://cdn.example/42.jpg", issue.image);
        assertEquals(12.5, issue.size, 0.0);
        assertEquals(1700000000000L, issue.downloadedAt);
        assertFalse(issue.isEnabled);
    }

}
