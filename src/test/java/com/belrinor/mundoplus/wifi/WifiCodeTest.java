package com.belrinor.mundoplus.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.shadows.ShadowDialog;

import testing.AppSession;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WifiCodeTest {
    private final AppSession session;

    public WifiCodeTest() throws Exception {
        session = new AppSession();
    }

    @After
    public void stop() {
        session.stop();
    }

    /** A Wi-Fi link opens the app, which opens WifiActivity; until its dialog shows. */
    private WifiActivity openLink(String link) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        session.idle(1);
        Intent started = shadowOf(main).getNextStartedActivity();
        if (started == null) started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!WifiActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(main).getNextStartedActivity();
        }
        WifiActivity wifi = Robolectric.buildActivity(WifiActivity.class, started).setup().get();
        session.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return wifi;
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void aWifiLinkShowsTheNetworksLoginAndItsCopyButtonsPutItOnTheClipboard() throws Exception {
        openLink("https://app.example/link?type=wifi&name=MundoPlus%20Lounge");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(AppSession.find(dialog.getWindow().getDecorView(), "lounge-reader"));

        dialog.findViewById(R.id.mImageButtonCopyUsername).performClick();
        assertEquals("lounge-reader", clipboard());
        dialog.findViewById(R.id.mImageButtonCopyPassword).performClick();
        assertEquals("sol-y-mar-24", clipboard());
    }

    @Test
    public void aLinkWithoutANetworkNameShowsTheServersMessageAndClosingItEndsTheScreen() throws Exception {
        WifiActivity wifi = openLink("https://app.example/link?type=wifi");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(AppSession.find(dialog.getWindow().getDecorView(), "The wifi_name field is required."));

        dialog.findViewById(R.id.mButton).performClick();

        assertTrue(wifi.isFinishing());
    }
}
