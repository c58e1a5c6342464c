/*
 * Covers the onboarding that follows a new user's sign-in: the category step, then the magazines
 * step. start signs in, launches the main screen, confirms its alert by calling onAlertConfirmed
 * directly, and waits until the category list shows Travel. The tests pick Travel and Technology
 * and confirm, then check the server, open the magazines step the category step started, pick its
 * only magazine and confirm. Other tests check the message shown when nothing is picked, and that
 * a language change answered after the magazines step is destroyed leaves the shown list as it
 * was.
 */
package com.belrinor.mundoplus.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.category.ui.CategoryActivity;
import com.belrinor.mundoplus.follow.ui.MagazinesToFollowActivity;
import com.belrinor.mundoplus.main.ui.MainActivity;

import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.Set;

import app.feedback.MagazinesToFollowFragment;
import testing.AppSession;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FollowOnboardingTest {
    private AppSession session;
    private CategoryActivity categories;

    /** A new user confirms the signed-in alert: the category step opens, with the magazines step next. */
    @Before
    public void start() throws Exception {
        session = new AppSession();
        session.signIn("reader@mail.example");
        MainActivity main = session.launch();
        main.onAlertConfirmed();
        categories = session.opened(main, CategoryActivity.class);
        session.waitFor(() -> session.shows(categories, "Travel"));
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void thePickedCategoriesAndThenMagazinesAreFollowed() throws Exception {
        session.tap(categories, "Travel");
        session.tap(categories, "Technology");
        categories.findViewById(R.id.mButtonConfirm).performClick();
        session.waitFor(() -> categories.isFinishing());
        // Only one user exists on the server here, so the first value is this user's set; 2 and 3
        // are the ids for the two picked categories.
        assertEquals(Set.of(2, 3), session.server.followedCategories.values().iterator().next());

        MagazinesToFollowActivity magazines = session.opened(categories, MagazinesToFollowActivity.class);
        // Both conditions are needed: the fragment's data must hold one magazine, and the list
        // must have laid out one child view to click.
        session.waitFor(() -> magazines.F.magazines.size() == 1 && AppSession.list(magazines.F.requireView()).getChildCount() == 1);
        AppSession.list(magazines.F.requireView()).getChildAt(0).performClick();
        magazines.findViewById(R.id.mButtonConfirm).performClick();
        // The single magazine shown has id 3 on the server.
        session.waitFor(() -> session.followsMagazine(3));
    }

    @Test
    public void confirmingWithNothingPickedShowsTheServersMessageAndStays() throws Exception {
        categories.findViewById(R.id.mButtonConfirm).performClick();
        // The text comes from the server's refusal, and the step stays open.
        session.waitFor(() -> session.shows(categories, "Select at least 1."));
        assertFalse(categories.isFinishing());
        // allMatch also holds when the map is empty, so this passes whether or not the user has a
        // set there.
        assertTrue(session.server.followedCategories.values().stream().allMatch(ids -> ids.isEmpty()));
    }

    @Test
    public void leavingTheMagazinesStepBeforeAnotherLanguagesListArrivesKeepsTheListShown() throws Exception {
        // The magazines step is built on its own, without going through the category step.
        ActivityController<MagazinesToFollowActivity> step = Robolectric.buildActivity(MagazinesToFollowActivity.class).setup();
        MagazinesToFollowFragment list = step.get().F;
        session.waitFor(() -> list.magazines.size() == 1);
        Spinner languages = list.requireView().findViewById(R.id.mSpinner);
        // Calling the spinner's listener directly with position 1 switches the language and starts
        // another list load. Destroying the step before that load arrives must leave the first
        // list's one entry in place.
        languages.getOnItemSelectedListener().onItemSelected(languages, languages.getSelectedView(), 1, 1);
        step.pause().stop().destroy();
        session.idle(20);
        assertEquals(1, list.magazines.size());
    }
}
