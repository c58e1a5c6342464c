/*
 * Robolectric tests for Wi-Fi links. A link handed to MainActivity must start WifiActivity, which
 * shows the network's login in a dialog, and that dialog's copy buttons put the username or
 * password on the clipboard. A network the server has no code for shows the server's message, and
 * closing that message finishes the screen.
 */
package com.belrinor.mundoplus.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.main.ui.MainActivity;
import com.belrinor.mundoplus.wifi.ui.WifiActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import testing.AppSession;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WifiCodeTest {
    /**
     * JUnit builds a new test instance for each test method, so creating the session in the
     * constructor still gives every test its own server.
     */
    private final AppSession session;

    public WifiCodeTest() throws Exception {
        session = new AppSession();
    }

    @After
    public void stop() {
        // Stops the server, clears the API property and resets EventBus's default instance.
        session.stop();
    }

    /** The intent for WifiActivity that the app builds when a Wi-Fi link opens it. */
    private Intent follow(String link) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        session.idle(1);
        // MainActivity may start other screens first, so recorded starts are taken off until one
        // targets WifiActivity.
        Intent started = shadowOf(main).getNextStartedActivity();
        while (!WifiActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(main).getNextStartedActivity();
        }
        return started;
    }

    /** WifiActivity from a Wi-Fi link, until a dialog with this text shows. */
    private WifiActivity openLink(String link, String text) throws Exception {
        WifiActivity wifi = Robolectric.buildActivity(WifiActivity.class, follow(link)).setup().get();
        // The dialog is searched among all shown dialogs, because other screens may show dialogs
        // at the same time.
        session.waitFor(() -> AppSession.dialog(text) != null);
        return wifi;
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns the text of the first item of the primary clip, which is the last value copied.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void aWifiLinkShowsTheNetworksLoginAndItsCopyButtonsPutItOnTheClipboard() throws Exception {
        // The link's name is URL-encoded, with %20 for the space. The dialog is awaited by the
        // username it shows.
        openLink("https://app.example/link?type=wifi&name=Reading%20Lounge", "lounge-reader");
        Dialog dialog = AppSession.dialog("sol-y-mar-24");

        // Each copy button replaces the clip, so the two checks read different values in turn.
        dialog.findViewById(R.id.mImageButtonCopyUsername).performClick();
        assertEquals("lounge-reader", clipboard());
        dialog.findViewById(R.id.mImageButtonCopyPassword).performClick();
        assertEquals("sol-y-mar-24", clipboard());
    }

    @Test
    public void anUnknownNetworkShowsTheServersMessageAndClosingItEndsTheScreen() throws Exception {
        WifiActivity wifi = openLink("https://app.example/link?type=wifi&name=Airport", "There is no code for the network Airport.");

        // mButton is the message dialog's only button, and tapping it must finish WifiActivity.
        AppSession.dialog("There is no code").findViewById(R.id.mButton).performClick();

        assertTrue(wifi.isFinishing());
    }
}
