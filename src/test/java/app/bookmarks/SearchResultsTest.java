/*
 * Exercises the Search tab's results: issues and articles lists, an article's bookmark toggle, the
 * no-results message, recent searches and a search deep link. Before each test the home view's
 * search button is tapped, and the test waits for SearchFragment to have a view. searchFor then
 * types the query, sends the keyboard search action, and waits until the fragment's
 * listenerFragment exists with its binding, which is the results screen the tests read. Expected
 * counts and ids come from the session's server data.
 */
package app.bookmarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.main.ui.MainActivity;
import com.belrinor.mundoplus.search.ui.SearchActivity;
import com.belrinor.mundoplus.v2.issue.ui.IssueActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import app.ui.model.DeepLinkEvent;
import testing.AppSession;

/** The results of the Search tab: issues and articles tabs, an article's bookmark, recent searches. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchResultsTest {
    private AppSession session;
    private MainActivity activity;
    private SearchFragment search;

    @Before
    public void openTheSearchTab() throws Exception {
        session = new AppSession();
        activity = session.launch();
        activity.getHomeFragment().requireView().findViewById(R.id.mSearch).performClick();
        // The assignment inside the condition leaves the last fragment found in search.
        session.waitFor(() -> (search = AppSession.fragment(activity, SearchFragment.class)) != null && search.getView() != null);
    }

    @After
    public void stop() {
        session.stop();
    }

    private SearchResultFragment searchFor(String query) throws InterruptedException {
        search.binding.editText.setText(query);
        // Setting the text alone searches nothing. The IME search action is what runs the query.
        search.binding.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both checks are needed, because listenerFragment can be set before its view binding
        // exists.
        session.waitFor(() -> search.listenerFragment != null && search.listenerFragment._binding != null);
        return search.listenerFragment;
    }

    /**
     * Waits for a laid-out child, since the adapter count can be ahead of layout.
     */
    private RecyclerView.ViewHolder firstRow(RecyclerView list) throws InterruptedException {
        session.waitFor(() -> list.getChildCount() > 0);
        return list.getChildViewHolder(list.getChildAt(0));
    }

    @Test
    public void anIssueFoundOpensItsPage() throws Exception {
        SearchResultFragment results = searchFor("Viajero");
        // This query is expected to match two issues, and the first one opens issue 4.
        session.waitFor(() -> results._binding.mRecyclerViewIssues.getAdapter().getItemCount() == 2);
        firstRow(results._binding.mRecyclerViewIssues).itemView.performClick();
        session.idle(2);
        IssueActivity issue = session.opened(activity, IssueActivity.class);
        assertEquals(4, issue.getIntent().getIntExtra(activity.getString(R.string.issue_id_key), 0));
    }

    @Test
    public void anArticleFoundIsBookmarkedAndUnbookmarkedOnTheServer() throws Exception {
        SearchResultFragment results = searchFor("Lisboa");
        session.waitFor(() -> results._binding.mRecyclerViewIssues.getAdapter().getItemCount() == 1);
        // Switching to the articles tab loads them separately, so the test waits for exactly one
        // article.
        results._binding.mTextViewArticle.performClick();
        session.waitFor(() -> results.articles.size() == 1);
        View bookmark = firstRow(results._binding.mRecyclerViewArticle).itemView.findViewById(R.id.mImageButtonBookmarkArticle);
        // Unselected means the article starts out not bookmarked.
        assertFalse(bookmark.isSelected());

        bookmark.performClick();
        // The server must record the entry "3:2" before the button is expected to turn selected.
        session.waitFor(() -> session.server.bookmarks.values().stream().anyMatch(list -> list.contains("3:2")));
        session.waitFor(() -> results._binding.mRecyclerViewArticle.getChildAt(0)
                .findViewById(R.id.mImageButtonBookmarkArticle).isSelected());

        results._binding.mRecyclerViewArticle.getChildAt(0).findViewById(R.id.mImageButtonBookmarkArticle).performClick();
        // A second tap removes it, and every user's bookmark list must end up empty.
        session.waitFor(() -> session.server.bookmarks.values().stream().allMatch(List::isEmpty));
    }

    @Test
    public void aQueryWithoutMatchesSaysNothingWasFound() throws Exception {
        SearchResultFragment results = searchFor("zzzz");
        session.waitFor(() -> results.getView().findViewById(R.id.mTextViewNoFound).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.no_results_found),
                ((TextView) results.getView().findViewById(R.id.mTextViewNoFound)).getText().toString());
    }

    @Test
    public void aRecentSearchIsListedAndTappedToSearchAgain() throws Exception {
        SearchResultFragment results = searchFor("Byte");
        session.waitFor(() -> results._binding.mRecyclerViewIssues.getAdapter().getItemCount() == 1);
        // Back leaves the results and returns to the search screen, where the recent list is
        // shown.
        activity.onBackPressed();
        RecyclerView recent = search.requireView().findViewById(R.id.mRecyclerViewRecent);
        TextView byte_ = firstRow(recent).itemView.findViewById(R.id.mTextView);
        assertEquals("Byte", byte_.getText().toString());

        ((View) byte_.getParent()).performClick();
        session.waitFor(() -> search.listenerFragment != null && search.listenerFragment._binding != null
                && search.listenerFragment._binding.mRecyclerViewIssues.getAdapter().getItemCount() == 1);
        // session.shows checks that the activity shows this text.
        assertTrue(session.shows(activity, "Issue 12"));
    }

    @Test
    public void aSearchLinkWithoutAQueryShowsTheServersRefusal() throws Exception {
        // A search link with no query parameter, posted on the default EventBus, must still open
        // SearchActivity, which then shows the server's refusal message.
        EventBus.getDefault().post(new DeepLinkEvent("https://app.example/link?type=search"));
        SearchActivity results = session.opened(activity, SearchActivity.class);
        session.waitFor(() -> session.shows(results, "The query field is required."));
    }
}
