/*
 * Checks the magazine screen three ways: reached from an issue and followed, then unfollowed, both
 * on the server and as a FirebaseMessaging topic; opened directly so one of its issues can be
 * tapped; and opened with an id that session's server does not know. Every test builds a new
 * AppSession in start and stops it in stop. The direct tests build MagazineActivity themselves
 * with the magazine id under the id_key extra.
 */
package com.belrinor.mundoplus.magazine;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.magazine.ui.MagazineActivity;
import com.belrinor.mundoplus.main.ui.MainActivity;
import com.belrinor.mundoplus.v2.issue.ui.IssueActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import testing.AppSession;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MagazinePageTest {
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
    public void theMagazineOfAnIssueIsShownAndFollowedWithItsPushTopic() throws Exception {
        MainActivity main = session.launch();
        session.waitFor(() -> session.shows(main, "Junio 2024"));
        session.tap(main, "Junio 2024");
        IssueActivity issue = session.opened(main, IssueActivity.class);
        // The magazine name is tapped only after the issue field has been filled in.
        session.waitFor(() -> issue.issue != null);
        issue.findViewById(R.id.mTextViewMagazineName).performClick();
        MagazineActivity magazine = session.opened(issue, MagazineActivity.class);
        // The magazine page counts as loaded once it shows both a known text and one of its
        // issues.
        session.waitFor(() -> session.shows(magazine, "Noticias de la semana") && session.shows(magazine, "Mayo 2024"));

        session.tap(magazine, magazine.getString(R.string.follow));
        // The follow is checked in two places in the same condition: magazine 1 among session's
        // followed magazines, and the topic magazine.1 in FirebaseMessaging's topics.
        session.waitFor(() -> session.followsMagazine(1) && FirebaseMessaging.getInstance().topics.contains("magazine.1"));
        // The button's label switches to the unfollow string after the answer arrives, so the same
        // button is clicked next.
        session.waitFor(() -> session.shows(magazine, magazine.getString(R.string.unfollow)));

        magazine.binding.followButton.performClick();
        // Unfollowing must drop both the server record and the magazine.1 topic before the wait
        // passes.
        session.waitFor(() -> !session.followsMagazine(1) && !FirebaseMessaging.getInstance().topics.contains("magazine.1"));
    }

    @Test
    public void anIssueOfTheMagazineOpensItsPage() throws Exception {
        // The activity is built directly with magazine 2 under id_key, which skips the main and
        // issue screens.
        MagazineActivity magazine = Robolectric.buildActivity(MagazineActivity.class, new Intent()
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.id_key), 2)).setup().get();
        session.waitFor(() -> session.shows(magazine, "Primavera 2024"));
        session.tap(magazine, "Primavera 2024");
        IssueActivity issue = session.opened(magazine, IssueActivity.class);
        // The opened issue must finish loading with id 3, which ties the tapped Primavera 2024
        // entry to issue 3.
        session.waitFor(() -> issue.issue != null && issue.issue.id == 3);
    }

    @Test
    public void aMagazineTheServerDoesNotKnowShowsItsMessageAndCannotBeFollowed() throws Exception {
        MagazineActivity magazine = Robolectric.buildActivity(MagazineActivity.class, new Intent()
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.id_key), 99)).setup().get();
        // Magazine 99 is unknown to session's server, so the page shows the server's message.
        session.waitFor(() -> session.shows(magazine, "No magazine 99."));
        magazine.binding.followButton.performClick();
        session.idle(5);
        // followedMagazines maps keys to collections of ids. Because allMatch on empty values is
        // true, this passes only if no key holds a followed magazine, and it also passes when the
        // map is empty.
        assertTrue(session.server.followedMagazines.values().stream().allMatch(ids -> ids.isEmpty()));
    }
}
