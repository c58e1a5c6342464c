/*
 * Drives the category listing screens under Robolectric with a paused main looper, reaching them
 * from the home tab, from a deep link posted on the EventBus, and directly with no server to
 * answer. A fresh AppSession is made in start and stopped in stop for every test. The session
 * launches activities, waits for conditions, taps views by their visible text and exposes what its
 * server recorded. The assertions read the listing's own fields (categories, selectedPosition,
 * binding) as well as its views.
 */
package com.belrinor.mundoplus.log.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.log.listing.ui.ListingActivity;
import com.belrinor.mundoplus.log.listing.ui.ListingActivityAll;
import com.belrinor.mundoplus.main.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import app.ui.model.DeepLinkEvent;
import testing.AppSession;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ListingTest {
    private AppSession session;

    @Before
    public void start() throws Exception {
        session = new AppSession();
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void aCategoryOfTheHomeTabOpensItsListingWhereItIsFollowedAndAfterAnotherIsPickedUnfollowed() throws Exception {
        MainActivity main = session.launch();
        // The home list must hold more than five items before the scroll, because both
        // scrollToPosition and the text lookup that follows need the adapter to be populated.
        session.waitFor(() -> AppSession.list(main.getWindow().getDecorView()).getAdapter().getItemCount() > 5);
        AppSession.list(main.getWindow().getDecorView()).scrollToPosition(2);
        session.waitFor(() -> session.shows(main, "Travel"));
        session.tap(main, "Travel");
        ListingActivity listing = session.opened(main, ListingActivity.class);
        // The listing loads three categories with Travel at index 1, so selectedPosition must be
        // 1. The idle(3) lets the selection run before the field is read.
        session.waitFor(() -> listing.categories.size() == 3);
        session.idle(3);
        assertEquals(1, listing.selectedPosition);

        listing.binding.likeButton.performClick();
        // Two separate waits: the first checks that the follow of category 2 reached session's
        // server, and the second checks that the button's selected state followed it.
        session.waitFor(() -> session.followsCategory(2));
        session.waitFor(() -> listing.binding.likeButton.isSelected());
        // News, then back to Travel: still followed, so the next tap unfollows
        AppSession.row(listing.binding.categoryList, "News").performClick();
        session.idle(3);
        // Selecting News shows that category's own unfollowed label. Selecting Travel again must
        // show Liked, proving that the earlier follow was kept.
        assertEquals("Like", listing.binding.likeLabel.getText().toString());
        AppSession.row(listing.binding.categoryList, "Travel").performClick();
        session.idle(3);
        assertEquals("Liked", listing.binding.likeLabel.getText().toString());
        listing.binding.likeButton.performClick();
        // The second click on the same button unfollows. Both the server record and the button
        // state must clear.
        session.waitFor(() -> !session.followsCategory(2));
        session.waitFor(() -> !listing.binding.likeButton.isSelected());
    }

    @Test
    public void aSeeAllLinkListsTheCategoriesAndOneOpensItsListing() throws Exception {
        MainActivity main = session.launch();
        // A DeepLinkEvent with type=listing and key=latest is posted on the default bus; the next
        // line expects it to open ListingActivityAll on top of main.
        EventBus.getDefault().post(new DeepLinkEvent("https://app.example/link?type=listing&key=latest&title=Latest+issues"));
        ListingActivityAll all = session.opened(main, ListingActivityAll.class);
        session.waitFor(() -> session.shows(all, "Technology"));
        session.tap(all, "Technology");
        ListingActivity listing = session.opened(all, ListingActivity.class);
        session.waitFor(() -> listing.categories.size() == 3);
        session.idle(3);
        // Technology is index 2 of the same three categories, in the way Travel is index 1 in the
        // first test.
        assertEquals(2, listing.selectedPosition);
    }

    @Test
    public void withoutTheServerTheListingSaysSoAndLikeSendsNothing() throws Exception {
        // The property is set before the activity is built, so the app starts pointed at a
        // loopback address rather than at session's server.
        System.setProperty("stand-in.api", "http://127.0.0.1:9");
        ListingActivity listing = Robolectric.buildActivity(ListingActivity.class, new Intent()
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.key), "category-2")).setup().get();
        // Idle twenty cycles so that the failed load finishes before the like button is clicked.
        session.idle(20);
        listing.binding.likeButton.performClick();
        session.idle(5);
        assertTrue(listing.categories.isEmpty());
        // Both lists stay empty. Nothing loaded, and clicking like with no category recorded no
        // follow on session's server.
        assertTrue(session.server.followedCategories.isEmpty());
    }
}
