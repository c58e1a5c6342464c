/*
 * Checks that a query of only spaces, sent with the keyboard search action, reaches no search on
 * the server. Setup opens the Search tab from home and waits for SearchFragment's view.
 */
package app.bookmarks;

import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.main.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import testing.AppSession;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchTabTest {
    private AppSession session;
    private SearchFragment search;

    @Before
    public void openTheSearchTab() throws Exception {
        session = new AppSession();
        MainActivity activity = session.launch();
        activity.getHomeFragment().requireView().findViewById(R.id.mSearch).performClick();
        session.waitFor(() -> {
            search = AppSession.fragment(activity, SearchFragment.class);
            return search != null && search.getView() != null;
        });
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void anEmptyQueryIsNotSearched() throws Exception {
        search.binding.editText.setText("   ");
        search.binding.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling gives a request time to arrive. allMatch also holds when no searches were
        // recorded at all.
        session.idle(20);
        assertTrue(session.server.accountRoutes.searches.values().stream().allMatch(java.util.List::isEmpty));
    }
}
