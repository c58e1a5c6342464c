/*
 * Covers what a signed-in reader can do: the More tab's account row and the screens it opens,
 * profile edits and their validation, signing out, changing the password, and linking or unlinking
 * a network. Before each test, openTheMoreTab signs in a session account, launches main and opens
 * the More tab, keeping the fragment in more. Changes are verified on the account JSON that the
 * session returned, which the tests treat as the server's copy. The helper openAccount opens a new
 * AccountActivity from that tab each time it is called, and tapRow clicks the add or unlink
 * control of one provider's row.
 */
package com.belrinor.mundoplus.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.main.ui.MainActivity;
import com.belrinor.mundoplus.profile.ui.AccountActivity;
import com.belrinor.mundoplus.profile.ui.AddLinkedNetworksActivity;
import com.belrinor.mundoplus.profile.ui.ChangePasswordActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.account.UserPrefs;
import app.article.MoreMenuFragment;
import testing.AppSession;
import ui.profile.PersonalFragment;

/** A signed-in reader's More tab, its account screen (profile, linked networks) and change password. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountTest {
    private AppSession session;
    /**
     * This is the server-side account JSON from signedIn. Tests write to it to simulate remote
     * edits and read from it to see what was saved.
     */
    private JSONObject account;
    private MainActivity main;
    private MoreMenuFragment more;

    /**
     * Signs in before launch, opens the More tab through the home fragment's view, and waits until
     * MoreMenuFragment is attached before storing it.
     */
    @Before
    public void openTheMoreTab() throws Exception {
        session = new AppSession();
        account = session.signedIn("Ana Reader", "ana@mail.example", "long-password");
        main = session.launch();
        main.getHomeFragment().requireView().findViewById(R.id.mMore).performClick();
        session.waitFor(() -> AppSession.fragment(main, MoreMenuFragment.class) != null);
        more = AppSession.fragment(main, MoreMenuFragment.class);
    }

    @After
    public void stop() {
        session.stop();
    }

    /**
     * Casts the Companion's instance to UserPrefs so that its getters and prefs field can be read.
     */
    private static UserPrefs user() {
        return (UserPrefs) UserPrefs.Companion.requireInstance();
    }

    /**
     * Clicks the account row of the More tab and idles five cycles so that the screen's fragments
     * are set up. Each call opens a new AccountActivity from main.
     */
    private AccountActivity openAccount() throws InterruptedException {
        more.binding.mAccount.performClick();
        AccountActivity screen = session.opened(main, AccountActivity.class);
        session.idle(5);
        return screen;
    }

    /** Taps "Add" or "Unlink" on the row of the provider. */
    private void tapRow(RecyclerView list, String provider) throws InterruptedException {
        // The rows are laid out during the first idle. Each visible row that shows the provider's
        // text gets its add or unlink control clicked, and idle(10) leaves time for the request
        // and the list refresh.
        session.idle(2);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppSession.find(row, provider) != null) row.findViewById(R.id.mTextViewAddAndUnlink).performClick();
        }
        session.idle(10);
    }

    @Test
    public void theMoreTabShowsTheAccountRowAndOpensItsLinks() throws Exception {
        // When signed in, the account row replaces the sign-in row. Only the icon for the app's
        // own login is visible, not the Google icon.
        assertEquals(View.VISIBLE, more.binding.mAccount.getVisibility());
        assertEquals(View.GONE, more.binding.mSignIn.getVisibility());
        assertEquals("Ana Reader", more.binding.userNameTextview.getText().toString());
        // The account id shows up inside a longer text, so the check uses contains with the id
        // from the account JSON.
        assertTrue(more.binding.mTextViewAccountId.getText().toString().contains(String.valueOf(account.getInt("id"))));
        assertEquals(View.VISIBLE, more.binding.belrinorIcon.getVisibility());
        assertEquals(View.GONE, more.binding.googleIcon.getVisibility());
        // The body text fills in asynchronously, so the test waits for a non-empty body.
        session.waitFor(() -> more.binding.body.getText().length() > 0);

        more.binding.mTextViewSubscription.performClick();
        more.binding.mTextViewSettings.performClick();
        more.binding.mTextViewPromo.performClick();
        more.binding.mTextViewCare.performClick();
        more.binding.mFrameLayoutNotification.performClick();
        List<String> opened = new ArrayList<>();
        // Drains every intent main started and strips the app's package prefix. containsAll does
        // not care about order or about any other intents.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            opened.add(i.getComponent().getClassName().replace("com.belrinor.mundoplus.", ""));
        }
        assertTrue(opened.containsAll(List.of("subscription.ui.SubscriptionActivity", "settings.ui.SettingsActivity",
                "promo.ui.PromoListActivity", "care.ui.CareActivity", "notification.ui.NotificationActivity")));
    }

    @Test
    public void theProfileShowsTheReloadedUserAndSavesItsChangesOnTheServerAndTheMoreTab() throws Exception {
        // renamed on another device since this one stored the user
        account.put("name", "Ana R.");
        AccountActivity screen = openAccount();
        PersonalFragment profile = AppSession.fragment(screen, PersonalFragment.class);
        // The name field must show Ana R., the value that was put on the server account, rather
        // than the Ana Reader saved at sign-in; this shows the profile reloads the user.
        session.waitFor(() -> "Ana R.".equals(profile.binding.nameInput.getText().toString()));
        assertEquals("ana@mail.example", profile.binding.emailInput.getText().toString());

        profile.binding.nameInput.setText("Ana B. Reader");
        profile.binding.femaleRadio.setChecked(true);
        profile.binding.saveView.performClick();
        // The wait ends when the stored user has the new name. After that, the server account, the
        // dialog and the More tab are checked.
        session.waitFor(() -> "Ana B. Reader".equals(user().getName()));

        assertEquals("Ana B. Reader", account.getString("name"));
        // The gender saved on the server is the female string resource selected by the radio
        // button.
        assertEquals(screen.getString(R.string.female), account.getString("gender"));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals("Ana B. Reader", more.binding.userNameTextview.getText().toString());
    }

    @Test
    public void anEmptyNameOrAShortPasswordIsFlaggedAndNothingIsSaved() throws Exception {
        PersonalFragment profile = AppSession.fragment(openAccount(), PersonalFragment.class);

        profile.binding.nameInput.setText("");
        profile.binding.saveView.performClick();
        // The empty-name message is checked right after the click, with no idle, so this
        // validation runs synchronously.
        assertEquals(profile.getString(R.string.invalid_username), profile.binding.invalidNameView.getText().toString());

        profile.binding.nameInput.setText("Ana");
        profile.binding.passwordInput.setText("abc");
        profile.binding.saveView.performClick();
        assertEquals(profile.getString(R.string.invalid_password_8), profile.binding.invalidPasswordView.getText().toString());
        // Five idle cycles give any request time to reach the server before the test checks that
        // name and password did not change.
        session.idle(5);
        assertEquals("Ana Reader", account.getString("name"));
        assertEquals("long-password", account.getString("password"));
    }

    @Test
    public void aNameOfSpacesPassesTheFormButTheServersRefusalLandsOnTheField() throws Exception {
        PersonalFragment profile = AppSession.fragment(openAccount(), PersonalFragment.class);

        profile.binding.nameInput.setText("   ");
        profile.binding.saveView.performClick();
        // Three spaces pass the form's own check, but the server refuses them. Its message has to
        // end up in invalidNameView.
        session.waitFor(() -> profile.binding.invalidNameView.getText().toString().equals("The name field is required."));

        // The name field is marked selected to flag the refused input, while the account name
        // stays as before.
        assertTrue(profile.binding.nameInput.isSelected());
        assertEquals("Ana Reader", account.getString("name"));
    }

    @Test
    public void signingOutForgetsTheUserAndTheMoreTabOffersSignInAgain() throws Exception {
        AccountActivity screen = openAccount();
        AppSession.fragment(screen, PersonalFragment.class).binding.signOutView.performClick();
        session.idle(2);

        // Signing out closes the account screen, clears the logged flag and the access token, and
        // the More tab goes back to offering sign-in.
        assertTrue(screen.isFinishing());
        assertFalse(user().isLogged());
        assertEquals("", user().prefs.getString("access_token", ""));
        assertEquals(View.GONE, more.binding.mAccount.getVisibility());
        assertEquals(View.VISIBLE, more.binding.mSignIn.getVisibility());
    }

    @Test
    public void changingThePasswordNeedsTheCurrentOne() throws Exception {
        AccountActivity screen = openAccount();
        screen.findViewById(R.id.mTextViewChangePassword).performClick();
        ChangePasswordActivity change = session.opened(screen, ChangePasswordActivity.class);

        change.binding.currentPasswordInput.setText("a-guess");
        change.binding.newPasswordInput.setText("new-long-password");
        change.binding.repeatPasswordInput.setText("new-long-password");
        change.binding.saveButton.performClick();
        // A wrong current password produces the server's message, and the stored password stays
        // the same.
        session.waitFor(() -> session.shows(change, "The current password is incorrect."));
        assertEquals("long-password", account.getString("password"));

        change.binding.currentPasswordInput.setText("long-password");
        change.binding.saveButton.performClick();
        session.waitFor(() -> session.shows(change, "Your password has been changed."));
        // The retry only changes the current password field; the new and repeat fields still hold
        // their earlier text.
        assertEquals("new-long-password", account.getString("password"));
    }

    @Test
    public void aNetworkIsLinkedOnTheAddScreenAndUnlinkedOnTheAccountScreen() throws Exception {
        AccountActivity screen = openAccount();
        screen.findViewById(R.id.mTextViewAddNetwork).performClick();
        AddLinkedNetworksActivity add = session.opened(screen, AddLinkedNetworksActivity.class);
        // The provider's row is found by the provider_google string, which is the same text the
        // row shows.
        String google = add.getString(R.string.provider_google);

        tapRow(add.findViewById(R.id.mRecyclerViewAvailable), google);
        // Linking adds an entry to the account's social array with provider google at index 0.
        assertEquals("google", account.getJSONArray("social").getJSONObject(0).getString("provider"));
        assertTrue(add.linkedNetworks.stream().anyMatch(p -> p.providerName.equals(google)));

        AccountActivity again = openAccount();
        // The account screen is opened again so that it lists the new link; the wait ends when the
        // stored user reports Google as linked.
        session.waitFor(() -> user().isGoogleLinked());
        tapRow(again.findViewById(R.id.mRecyclerView), google);
        // Unlinking on the account screen empties the social array, clears the stored flag and
        // takes the provider off that screen's list.
        assertEquals(0, account.getJSONArray("social").length());
        assertFalse(user().isGoogleLinked());
        assertFalse(again.linkedNetworks.stream().anyMatch(p -> p.providerName.equals(google)));
    }
}
