package com.belrinor.mundoplus.v2.issue;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.v2.issue.ui.IssueActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class IssuePageTest {
    private StandInServer server;

    @After
    public void stop() {
        server.stop();
        System.clearProperty("mundoplus.api");
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void theIssuePageShowsTheIssueTheServerDescribes() throws Exception {
        server = new StandInServer().start(0);
        System.setProperty("mundoplus.api", server.baseUrl());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IssueActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.issue_id_key), 2);
        IssueActivity activity = Robolectric.buildActivity(IssueActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 80 && !shows(root, "Junio 2024"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(shows(root, "Junio 2024"));
    }
}
