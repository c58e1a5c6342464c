/*
 * Builds the news feed screen from the server reply. onSuccess reads cookies and chapters from the
 * data object into a new IssueSession on the activity and appends one blank Issue. It replaces the
 * pager adapter with a NewsPagerAdapter over that session, then shows the logo, date, title, like
 * and bookmark state of the chapter at the activity's current position. Missing data opens an
 * error dialog instead. onError shows the no-internet panel, which a successful load hides again.
 */
package app.newsfeed.callbacks;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import response.ApiResponse;
import app.ui.binding.ImageLoadingKt;
import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.v2.news_feed.ui.NewsFeedActivity;
import com.belrinor.mundoplus.v2.lockedPublication.views.WebViewPager;
import deeplink.DeepLinkState;
import app.issue.Issue;
import app.issue.IssueSession;
import network.ResponseCallback;
import app.news.NewsPagerAdapter;
import kotlin.jvm.internal.Intrinsics;
import app.reader.Cookie;

import java.net.URI;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NewsFeedLoadCallback implements ResponseCallback {
    public final NewsFeedActivity activity;

    public NewsFeedLoadCallback(NewsFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject mainObject) {
        try {
            // Loading is hidden before any parsing, so it goes away even when data is missing or
            // parsing throws.
            this.activity.hideLoading();
            JSONObject jsonObject = mainObject == null ? null : mainObject.optJSONObject(this.activity.getString(R.string.data_key));

            // A null reply or one without the data object stops here with a dialog and leaves the
            // current feed as it was.
            if (jsonObject == null) {
                String message = this.activity.getString(R.string.oops_something_went_wrong_please_try_again);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.oops_\u2026t_wrong_please_try_again)");
                String action = this.activity.getString(R.string.close);
                Intrinsics.checkNotNullExpressionValue(action, "getString(R.string.close)");
                this.activity.showOptionDialog(message, action, true);
                return;
            }

            NewsFeedActivity feed = this.activity;
            ArrayList<Cookie> cookies = new ArrayList<>();
            ArrayList<Issue> chapters = new ArrayList<>();

            // optString gives "" when page_url is absent; new URI("") then parses with a null
            // host.
            String pageUrl = jsonObject.optString("page_url");
            Intrinsics.checkNotNullExpressionValue(pageUrl, "jsonObject.optString(PAGE_URL)");

            // getJSONArray throws JSONException when cookie is absent or not an array, and that
            // exception leaves the method through sneakyThrow.
            JSONArray cookieArray = jsonObject.getJSONArray("cookie");
            if (cookieArray == null) {
                cookieArray = new JSONArray();
            }
            int next = 0;
            // The length check before the do-while keeps an empty array from reading index 0;
            // after that each index is visited once.
            if (cookieArray.length() > 0) {
                do {
                    int index = next;
                    next++;
                    // A non-object entry gives null here and becomes a Cookie with "" key, value
                    // and domain; optString also gives "" for absent fields.
                    JSONObject cookieObject = cookieArray.optJSONObject(index);
                    String key = cookieObject == null ? null : cookieObject.optString("key");
                    if (key == null) {
                        key = "";
                    }
                    String value = cookieObject == null ? null : cookieObject.optString("value");
                    if (value == null) {
                        value = "";
                    }
                    String domain = cookieObject == null ? null : cookieObject.optString("domain");
                    if (domain == null) {
                        domain = "";
                    }
                    cookies.add(
                            new Cookie(
                                    key,
                                    value,
                                    domain));
                } while (next < cookieArray.length());
            }

            // The host of page_url is stored in a static field; a malformed URL throws
            // URISyntaxException.
            DeepLinkState.currentLink = new URI(pageUrl).getHost();

            JSONArray chapterLinks = jsonObject.optJSONArray("chapters");
            if (chapterLinks == null) {
                chapterLinks = new JSONArray();
            }
            next = 0;

            if (chapterLinks.length() > 0) {
                do {

                    int index = next;
                    next++;
                    JSONObject chapter = chapterLinks.optJSONObject(index);
                    // These use getString and getInt, so a chapter missing id, issue_name, title,
                    // path, page_number or magazine_logo throws and aborts the whole load.
                    String id = chapter == null ? null : String.valueOf(chapter.getString("id"));
                    id = id == null ? "" : id;
                    String issueName = chapter == null ? null : String.valueOf(chapter.getString("issue_name"));
                    issueName = issueName == null ? "" : issueName;
                    String title = chapter == null ? null : String.valueOf(chapter.getString("title"));
                    title = title == null ? "" : title;
                    String path = chapter == null ? null : String.valueOf(chapter.getString("path"));
                    path = path == null ? "" : path;

                    // No separator is added: pageUrl "base/" and path "ch1" give "base/ch1".
                    String concatPath = Intrinsics.stringPlus(pageUrl, path);

                    int pageNumber = chapter == null ? 0 : chapter.getInt("page_number");
                    String magazineLink = chapter == null ? null : String.valueOf(chapter.getString("magazine_logo"));
                    magazineLink = magazineLink == null ? "" : magazineLink;

                    // issue_deep_link, bookmarked and liked are optional and default to "", false
                    // and false.
                    String issueDeepLink = chapter == null ? null : chapter.optString("issue_deep_link");
                    issueDeepLink = issueDeepLink == null ? "" : issueDeepLink;

                    boolean bookmarked = chapter == null ? false : chapter.optBoolean("bookmarked");
                    boolean liked = chapter == null ? false : chapter.optBoolean("liked");

                    chapters.add(
                            new Issue(
                                    id,
                                    issueName,
                                    title,
                                    concatPath,
                                    pageNumber,
                                    magazineLink,
                                    issueDeepLink,
                                    bookmarked,
                                    liked));

                } while (next < chapterLinks.length());
            }

            // The session is replaced, not merged, so the previous cookies and chapters no longer
            // belong to the feed.
            feed.newsFeed = new IssueSession(cookies, chapters);
            // A blank Issue follows the parsed chapters, so the list holds one more entry than the
            // reply; three chapters give four.
            this.activity.newsFeed.chapters.add(
                    new Issue(
                            "",
                            "",
                            "",
                            "",
                            0,
                            "",
                            "",
                            false,
                            false));

            // The old adapter, if there is one, is notified before it is replaced below.
            androidx.viewpager.widget.PagerAdapter adapter = this.activity.pagerAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            NewsFeedActivity feed2 = this.activity;
            FragmentManager supporFragment = feed2.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supporFragment, "supportFragmentManager");
            // The new adapter gets the session built above and is installed on the WebViewPager,
            // with the space dimension as page margin.
            feed2.pagerAdapter = new NewsPagerAdapter(feed2, supporFragment, feed2.newsFeed);
            ((WebViewPager) feed2
                    .findViewById(R.id.mWebViewPager))
                    .setAdapter(feed2.pagerAdapter);
            ((WebViewPager) feed2
                    .findViewById(R.id.mWebViewPager))
                    .setPageMargin(feed2.getResources().getDimensionPixelSize(
                                    R.dimen.space));

            // currentPosition is used as it stands; it must be below the new list size, blank
            // entry included, or get throws IndexOutOfBoundsException.
            Issue issue = this.activity
                    .newsFeed.chapters.get(
                            this.activity.currentPosition);
            Intrinsics.checkNotNullExpressionValue(issue, "mNewsFeed.chapters[mCurrentPosition]");
            ImageView mImageViewLogo = (ImageView)
                    this.activity
                            .findViewById(R.id.mImageViewLogo);
            Intrinsics.checkNotNullExpressionValue(mImageViewLogo, "mImageViewLogo");
            ImageLoadingKt.loadLogoImage(
                    mImageViewLogo,
                    issue.magazineLogo,
                    R.drawable.placeholder_logo_1x2,
                    false,
                    false,
                    null,
                    16);

            NewsFeedActivity feed3 = this.activity;
            // The date setter receives the issue name, which is also what the title view shows.
            feed3.setArticleDate(issue.issueName);
            // The like state comes from the issue's selected field.
            feed3.setLiked(issue.selected);
            ((TextView) feed3
                    .findViewById(R.id.mArticleName)).setText(issue.issueName);

            // currentChapter is the same entry as issue above.
            this.activity.currentChapter = this.activity.newsFeed.chapters
                    .get(this.activity.currentPosition);

            // The button's selected state comes from currentChapter.available, and is false when
            // currentChapter is null.
            boolean issueSelected = false;
            ImageButton bookMarkBtn = (ImageButton)
                    this.activity.findViewById(R.id.mImageButtonBookmark);
            Issue lastIssue = this.activity.currentChapter;
            if (lastIssue != null) {
                issueSelected = lastIssue.available;
            }
            bookMarkBtn.setSelected(issueSelected);

            ((FrameLayout) this.activity
                    .findViewById(R.id.mFrameLayoutNoInternet))
                    .setVisibility(View.GONE);

        } catch (Throwable x) {
            // JSONException, URISyntaxException and any other throwable reach the caller
            // unchecked.
            throw sneakyThrow(x);
        }
    }

    @Override
    public void onError(ApiResponse error) {
        // Every failure, whatever its status, hides loading and shows the no-internet panel.
        this.activity.hideLoading();
        ((FrameLayout) this.activity.findViewById(R.id.mFrameLayoutNoInternet)).setVisibility(View.VISIBLE);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
