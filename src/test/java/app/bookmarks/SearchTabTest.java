package app.bookmarks;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.main.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchTabTest {
    private StandInServer server;
    private SearchFragment search;

    @Before
    public void openTheSearchTab() throws Exception {
        server = new StandInServer().start(0);
        System.setProperty("mundoplus.api", server.baseUrl());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        waitFor(() -> activity.getHomeFragment() != null && activity.getHomeFragment().isAdded());
        activity.getHomeFragment().requireView().findViewById(R.id.mSearch).performClick();
        waitFor(() -> {
            for (Fragment f : activity.getHomeFragment().getChildFragmentManager().getFragments()) {
                if (f instanceof SearchFragment && f.getView() != null) search = (SearchFragment) f;
            }
            return search != null;
        });
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("mundoplus.api");
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private boolean searched(String query) {
        return server.accountRoutes.searches.values().stream()
                .anyMatch(list -> list.stream().anyMatch(entry -> query.equals(entry.optString("search"))));
    }

    @Test
    public void aQueryIsSearchedOnTheServerAndKeptInTheRecentSearches() throws Exception {
        search.binding.editText.setText("Viajero");
        search.binding.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> searched("Viajero"));
    }

    @Test
    public void anEmptyQueryIsNotSearched() throws Exception {
        search.binding.editText.setText("   ");
        search.binding.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(server.accountRoutes.searches.values().stream().allMatch(java.util.List::isEmpty));
    }
}
