/*
 * Tests what a downloaded issue offers in the library screens. Before each test a reader signs up,
 * buys issue 2 and downloads it through DownloadTest's helpers, waiting for the report and the
 * unpacked pages. The tests then open the issue from MyLibraryActivity with the server stopped,
 * delete or keep it from the Downloads tab's edit mode, and check that launching the app converts
 * library entries and records the "3.0.0" library version while keeping the entry's name.
 * pendingStartIds is cleared after each test, as in DownloadTest.
 */
package com.belrinor.mundoplus.library.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.download.service.DownloadServiceV2;
import com.belrinor.mundoplus.download.service.DownloadTest;
import com.belrinor.mundoplus.main.ui.MainActivity;
import com.belrinor.mundoplus.my_collection.fragment.DownloadsFragment;
import com.belrinor.mundoplus.v2.lockedPublication.ui.LockedPublicationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.account.ApplicationPreferences;
import app.account.LibraryPreferences;
import app.download.DownloadManager;
import app.intro.MainFragment;
import testing.AppSession;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyLibraryTest {
    private final AppSession session;
    /**
     * The field initializer runs before the constructor body, so this path is computed before the
     * session exists.
     */
    private final File pages = new File(DownloadManager.getInstance().getPath(2), "1/index.html");

    public MyLibraryTest() throws Exception {
        session = new AppSession();
    }

    /** A reader who bought issue 2 and downloaded it. */
    @Before
    public void downloadIssueTwo() throws Exception {
        DownloadTest.signUp(session, 2);
        DownloadTest.run(DownloadTest.download(session, 2));
        // Wait for both the server's report and the unpacked first page, so every test starts from
        // a finished download.
        session.waitFor(() -> !session.server.issueRoutes.downloadReports.isEmpty() && pages.exists());
    }

    @After
    public void stop() {
        DownloadServiceV2.pendingStartIds.clear();
        session.stop();
    }

    @Test
    public void aDownloadedIssueOpensOfflineFromMyLibrary() throws Exception {
        // The server is stopped so the issue must open from local files only.
        session.server.stop();
        MyLibraryActivity library = Robolectric.buildActivity(MyLibraryActivity.class).setup().get();
        session.idle(2);
        assertEquals(1, library.issues.size());
        // Clicking the first row starts the reader activity; Robolectric only records that start,
        // so the reader is built from the captured intent.
        library.binding.recyclerView.getChildAt(0).performClick();
        Intent open = shadowOf(library).getNextStartedActivity();
        ActivityController<LockedPublicationActivity> reader = Robolectric.buildActivity(LockedPublicationActivity.class, open).setup();
        session.idle(5);
        assertEquals(3, reader.get().currentBook.chapters.size());
        assertTrue(reader.get().currentBook.chapters.get(0).path.startsWith("file://"));
        assertFalse(reader.get().isFinishing());
    }

    @Test
    public void deletingADownloadFromTheLibraryTabRemovesItsFiles() throws Exception {
        DownloadsFragment downloads = downloadsPage();
        downloads.requireView().findViewById(R.id.mTextViewEdit).performClick();
        session.idle(2);
        ((androidx.recyclerview.widget.RecyclerView) downloads.requireView().findViewById(R.id.mRecyclerView)).getChildAt(0).findViewById(R.id.mImageViewDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.mButtonConfirm).performClick();
        session.idle(2);
        // Confirming must empty the fragment's items, drop the library entry and delete the
        // unpacked pages.
        assertTrue(downloads.items.isEmpty());
        assertFalse(LibraryPreferences.getInstance().hasItem(2));
        assertFalse(pages.exists());
    }

    @Test
    public void cancellingTheDeleteKeepsTheDownload() throws Exception {
        DownloadsFragment downloads = downloadsPage();
        downloads.requireView().findViewById(R.id.mTextViewEdit).performClick();
        session.idle(2);
        ((androidx.recyclerview.widget.RecyclerView) downloads.requireView().findViewById(R.id.mRecyclerView)).getChildAt(0).findViewById(R.id.mImageViewDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.mButtonCancel).performClick();
        session.idle(2);
        // Cancelling closes the dialog and leaves the item and its files in place.
        assertFalse(confirm.isShowing());
        assertEquals(1, downloads.items.size());
        assertTrue(pages.exists());
    }

    private DownloadsFragment downloadsPage() throws Exception {
        MainActivity activity = session.launch();
        AppSession.fragment(activity, MainFragment.class).requireView().findViewById(R.id.mMyLibrary).performClick();
        session.waitFor(() -> activity.findViewById(R.id.mViewPager2) != null);
        ((ViewPager2) activity.findViewById(R.id.mViewPager2)).setCurrentItem(2, false);
        session.waitFor(() -> AppSession.fragment(activity, DownloadsFragment.class) != null);
        // Idle after the fragment appears so its items have loaded before they are counted.
        session.idle(2);
        DownloadsFragment downloads = AppSession.fragment(activity, DownloadsFragment.class);
        assertEquals(1, downloads.items.size());
        return downloads;
    }

    @Test
    public void anEntryConvertedAtStartKeepsItsName() throws Exception {
        session.launch();
        // Launching converts library entries at start and records "3.0.0" as my_library_version;
        // wait for that mark before reading the entry.
        session.waitFor(() -> "3.0.0".equals(ApplicationPreferences.requireInstance().prefs.getString("my_library_version", "")));
        assertEquals("Junio 2024", LibraryPreferences.getInstance().getItemJson(2).getString("name"));
    }
}
