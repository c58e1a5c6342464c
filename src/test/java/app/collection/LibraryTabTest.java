/*
 * Tests the Library tab's pages: followed magazines and categories, saved issues and articles, and
 * downloads. The session is made in the constructor. Setup launches, seeds the server's follow and
 * bookmark maps for the device user, taps Library, and waits for FavoritesFragment to report both
 * lists loaded. Tests move the ViewPager2 to page 1 or 2 for saved items or downloads. They find
 * fragments through AppSession and check both fragment fields and the server maps.
 */
package app.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.main.ui.MainActivity;
import com.belrinor.mundoplus.my_collection.fragment.DownloadsFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.intro.MainFragment;
import navigation.UnfollowRequest;
import testing.AppSession;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LibraryTabTest {
    /**
     * Made in the constructor. JUnit creates a new instance for each test method, so every test
     * still gets its own session.
     */
    private final AppSession session;
    private MainActivity activity;
    private String user;

    public LibraryTabTest() throws Exception {
        session = new AppSession();
    }

    /** A user who followed magazine 1 and category 1 and saved issues 1 and 3, then opens the Library tab. */
    @Before
    public void openTheLibraryTab() throws Exception {
        activity = session.launch();
        // The user key is "device " followed by the first device key, as the server maps use.
        user = "device " + session.server.devices.keySet().iterator().next();
        // Set.of and List.of give unmodifiable collections, so they are copied into LinkedHashSet
        // and ArrayList, which later steps empty.
        session.server.followedMagazines.put(user, new LinkedHashSet<>(Set.of(1)));
        session.server.followedCategories.put(user, new LinkedHashSet<>(Set.of(1)));
        session.server.bookmarks.put(user, new ArrayList<>(List.of("1:0", "3:0")));
        AppSession.fragment(activity, MainFragment.class).requireView().findViewById(R.id.mMyLibrary).performClick();
        session.waitFor(() -> {
            FavoritesFragment page = AppSession.fragment(activity, FavoritesFragment.class);
            // Both flags must be set, since the two lists load separately.
            return page != null && page.magazinesLoaded && page.categoriesLoaded;
        });
    }

    @After
    public void stop() {
        session.stop();
    }

    private ViewPager2 pager() {
        return activity.findViewById(R.id.mViewPager2);
    }

    /** The library's empty message as the reader sees it: shown, and not under the followed lists drawn over it. */
    private static boolean emptyMessageSeen(FavoritesFragment page) {
        // The message counts as covered when emptyLayout is shown and its visible rectangle
        // contains the message's. For example, a layout at (0,0,1080,1920) contains a message at
        // (100,800,980,900), so the method returns false. It returns true only when the message is
        // shown, has the text, and is not covered.
        TextView message = page.requireView().findViewById(R.id.mTextViewYourLibraryIsEmpty);
        Rect seen = new Rect();
        Rect lists = new Rect();
        boolean covered = page.binding.emptyLayout.isShown() && page.binding.emptyLayout.getGlobalVisibleRect(lists)
                && message.getGlobalVisibleRect(seen) && lists.contains(seen);
        return message.isShown() && message.getText().toString().contains("Your library is empty") && !covered;
    }

    @Test
    public void followedItemsShowOverTheEmptyMessageAndACategoryIsUnfollowedThroughTheConfirmDialog() throws Exception {
        FavoritesFragment page = AppSession.fragment(activity, FavoritesFragment.class);
        assertEquals(1, page.magazines.size());
        assertEquals(1, page.categories.size());
        assertTrue(session.shows(activity, session.server.seed.getJSONArray("magazines").getJSONObject(0).getString("name")));
        session.idle(2);
        assertFalse(emptyMessageSeen(page));

        // The dialog is read with no wait, so posting the UnfollowRequest must show it at once.
        EventBus.getDefault().post(new UnfollowRequest(1, page.categories.get(0).title, 0, true));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.mButtonConfirm).performClick();
        session.waitFor(() -> session.server.followedCategories.get(user).isEmpty());
        assertFalse(dialog.isShowing());

        // the magazine unfollowed elsewhere too: the library opened again says it is empty
        session.server.followedMagazines.get(user).clear();
        AppSession.fragment(activity, MainFragment.class).requireView().findViewById(R.id.mHome).performClick();
        session.idle(2);
        AppSession.fragment(activity, MainFragment.class).requireView().findViewById(R.id.mMyLibrary).performClick();
        // again != page makes the wait skip the old fragment until a new one has loaded both
        // lists.
        session.waitFor(() -> {
            FavoritesFragment again = AppSession.fragment(activity, FavoritesFragment.class);
            return again != null && again != page && again.magazinesLoaded && again.categoriesLoaded;
        });
        session.idle(2);
        assertTrue(emptyMessageSeen(AppSession.fragment(activity, FavoritesFragment.class)));
    }

    @Test
    public void magazineEditModeRemovesAFollowedMagazine() throws Exception {
        FavoritesFragment page = AppSession.fragment(activity, FavoritesFragment.class);
        // Entering edit mode must turn the toggle's label into Done.
        page.binding.magazineEdit.performClick();
        assertEquals(activity.getString(R.string.Done), page.binding.magazineEdit.getText().toString());
        RecyclerView list = page.binding.mRecyclerViewMagazine;
        session.idle(2);
        // The remove button on the first row unfollows the only magazine, on both the server and
        // the page.
        list.getChildAt(0).findViewById(R.id.mImageButtonRemove).performClick();
        session.waitFor(() -> session.server.followedMagazines.get(user).isEmpty());
        assertTrue(page.magazines.isEmpty());
    }

    @Test
    public void savedIssuesAndArticlesSortEditAndDelete() throws Exception {
        // false moves the pager without a smooth scroll.
        pager().setCurrentItem(1, false);
        session.waitFor(() -> {
            // savedList gives null until the saved page's fragment exists.
            CollectionFragment saved = savedList();
            return saved != null && saved.items.size() == 2;
        });
        CollectionFragment saved = savedList();
        // Sorting by date must set sortOrder and reload the same two items.
        saved.binding.mTextViewSortDate.performClick();
        assertEquals(activity.getString(R.string.date), saved.sortOrder);
        session.waitFor(() -> saved.items.size() == 2);

        saved.binding.mTextViewEdit.performClick();
        assertTrue(saved.items.get(0).isFree);
        session.idle(2);
        // Deleting the first row in edit mode must leave one bookmark on the server.
        saved.binding.mRecyclerViewCollection.getChildAt(0).findViewById(R.id.mImageViewDelete).performClick();
        session.waitFor(() -> session.server.bookmarks.get(user).size() == 1);

        // With no saved articles, the list empties and the 404 frame must show.
        saved.binding.mTextViewArticle.performClick();
        assertEquals(activity.getString(R.string.articles_key), saved.contentType);
        session.waitFor(() -> saved.items.isEmpty());
        assertEquals(View.VISIBLE, saved.requireView().findViewById(R.id.mFrameLayout404).getVisibility());
    }

    @Test
    public void theDownloadsPageIsEmptyWithNothingDownloaded() throws Exception {
        pager().setCurrentItem(2, false);
        session.waitFor(() -> AppSession.fragment(activity, DownloadsFragment.class) != null);
        DownloadsFragment downloads = AppSession.fragment(activity, DownloadsFragment.class);
        session.idle(2);
        assertTrue(downloads.items.isEmpty());
        // With nothing downloaded, the page's root view is GONE.
        assertEquals(View.GONE, downloads.requireView().getVisibility());
    }

    private CollectionFragment savedList() {
        // Picks the CollectionFragment whose parent is a saved.SavedFragment, or returns null when
        // none exists yet.
        for (androidx.fragment.app.Fragment f : AppSession.fragments(activity)) {
            if (f instanceof CollectionFragment && f.getParentFragment() instanceof saved.SavedFragment) return (CollectionFragment) f;
        }
        return null;
    }
}
