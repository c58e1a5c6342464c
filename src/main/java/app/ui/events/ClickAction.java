/*
 * Routes clicks from many screens and list rows through a single View.OnClickListener. Each
 * constructor takes one concrete target and stores a fixed kind code with it. onClick switches on
 * that code, casts target back to the same type and runs the matching action. The actions follow a
 * few patterns: closing or backing out of an activity, passing an article deep link or an issue id
 * to a listener the view holder keeps, flipping the stored list mode, and queuing a GET request
 * through ApiClient and RequestQueue with a callback built around the target. Both fields are
 * final, so a ClickAction stays bound to one target.
 */
package app.ui.events;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import app.net.ApiClient;

import app.feed4.FeedAdapter;
import app.feed4.GridViewHolder;
import app.feed4.BlogCardViewHolder;
import app.feed4.ListViewHolder;
import app.feed4.RectangleViewHolder;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.authenticate.ui.SignInActivity;
import com.belrinor.mundoplus.authenticate.ui.SignInEmailActivity;
import com.belrinor.mundoplus.authenticate.ui.SignUpActivity;
import com.belrinor.mundoplus.category.ui.CategoryActivity;
import com.belrinor.mundoplus.main.ui.MainActivity;
import com.belrinor.mundoplus.promo.ui.PromoListActivity;
import com.belrinor.mundoplus.subscription.ui.SubscriptionActivity;

import databinding.ActivityMainBinding;
import app.databinding.VideoBinding;

import app.ui.model.GridToggleEvent;

import app.feed5.FeedViewHolder;

import app.magazine6.MagazineAdapter;

import app.ui.home.IssueAdapter;

import app.magazine7.MinifiedIssue;

import app.feed.FeedItem;

import app.subscription3.PlanLoadCallback;

import app.account.LocalePreferences;

import queue.RequestQueue;

import issues.IssuesLoadListener;
import issues.IssuesViewHolder;

import request.ApiRequest;

import app.recentsearch.RecentSearchHistoryListener;
import app.recentsearch.RecentSearchViewHolder;

import app.intro.IntroFragment;

import java.util.HashMap;

public final class ClickAction implements View.OnClickListener {

    /**
     * The object the action works on, stored as Object; onClick casts it to the type its kind code
     * implies, and the cast matches because each constructor sets both fields together.
     */
    public final Object target;
    // Selects which click handler runs; fixed by the constructor.
    public final int kind;

    /**
     * Kind codes do not follow declaration order: the activities take 0 to 3 and 14 to 16, the
     * fragment takes 4, the feed holders 5 to 9, the issue holders 10, 11 and 13, and recent
     * search takes 12. A new target needs an unused code and its own case in onClick, or it falls
     * into the default branch and the cast to SubscriptionActivity throws.
     */
    public ClickAction(SignInActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public ClickAction(SignInEmailActivity target) {
        this.kind = 1;
        this.target = target;
    }

    public ClickAction(SignUpActivity target) {
        this.kind = 2;
        this.target = target;
    }

    public ClickAction(CategoryActivity target) {
        this.kind = 3;
        this.target = target;
    }

    public ClickAction(MainActivity target) {
        this.kind = 14;
        this.target = target;
    }

    public ClickAction(PromoListActivity target) {
        this.kind = 15;
        this.target = target;
    }

    /**
     * Code 16 has no case of its own in onClick and is handled by the default branch.
     */
    public ClickAction(SubscriptionActivity target) {
        this.kind = 16;
        this.target = target;
    }

    public ClickAction(IntroFragment target) {
        this.kind = 4;
        this.target = target;
    }

    public ClickAction(MagazineAdapter.IssueViewHolder target) {
        this.kind = 10;
        this.target = target;
    }

    public ClickAction(IssueAdapter.IssueViewHolder target) {
        this.kind = 11;
        this.target = target;
    }

    public ClickAction(RecentSearchViewHolder target) {
        this.kind = 12;
        this.target = target;
    }

    public ClickAction(BlogCardViewHolder target) {
        this.kind = 5;
        this.target = target;
    }

    public ClickAction(RectangleViewHolder target) {
        this.kind = 6;
        this.target = target;
    }

    public ClickAction(GridViewHolder target) {
        this.kind = 7;
        this.target = target;
    }

    public ClickAction(ListViewHolder target) {
        this.kind = 8;
        this.target = target;
    }

    public ClickAction(FeedViewHolder target) {
        this.kind = 9;
        this.target = target;
    }

    public ClickAction(IssuesViewHolder target) {
        this.kind = 13;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        // Only case 11 reads the view argument; every other case works from target alone.
        switch (this.kind) {
            case 0: {
                SignInActivity tmp = (SignInActivity) this.target;
                tmp.finish();
                break;
            }
            // Email sign-in and sign-up go through the back-press dispatcher rather than calling
            // finish, so an enabled back callback gets the event before the default handling.
            case 1: {
                SignInEmailActivity tmp = (SignInEmailActivity) this.target;
                tmp.getOnBackPressedDispatcher().onBackPressed();
                break;
            }
            case 2: {
                SignUpActivity tmp = (SignUpActivity) this.target;
                tmp.getOnBackPressedDispatcher().onBackPressed();
                break;
            }
            case 3: {
                CategoryActivity tmp = (CategoryActivity) this.target;
                if (tmp.shouldFinish) {
                    tmp.finish();
                }
                tmp.finish();
                break;
            }
            case 4: {
                // Playback stops before the listener is told, so the video halts even when no
                // listener is set.
                IntroFragment tmp = (IntroFragment) this.target;
                VideoBinding binding = tmp.binding;
                binding.mVideoView.stopPlayback();
                IntroFragment.IntroListener listener = tmp.listener;
                if (listener != null) {
                    listener.onIntroSkip();
                }
                break;
            }
            case 5: {
                BlogCardViewHolder tmp = (BlogCardViewHolder) this.target;
                FeedAdapter.FeedListener listener = tmp.listener;
                // With no listener the click does nothing. With one, article must already be
                // bound, or reading its deep link throws.
                if (listener != null) {
                    FeedItem article = tmp.article;
                    listener.onArticleOpened(article.deepLink);
                }
                break;
            }
            // Cases 6 to 8 repeat case 5 for the other card layouts, with the same rule that
            // article must be bound before a click when a listener is set.
            case 6: {
                RectangleViewHolder tmp = (RectangleViewHolder) this.target;
                FeedAdapter.FeedListener listener = tmp.listener;
                if (listener != null) {
                    FeedItem article = tmp.article;
                    listener.onArticleOpened(article.deepLink);
                }
                break;
            }
            case 7: {
                GridViewHolder tmp = (GridViewHolder) this.target;
                FeedAdapter.FeedListener listener = tmp.listener;
                if (listener != null) {
                    FeedItem article = tmp.article;
                    listener.onArticleOpened(article.deepLink);
                }
                break;
            }
            case 8: {
                ListViewHolder tmp = (ListViewHolder) this.target;
                FeedAdapter.FeedListener listener = tmp.listener;
                if (listener != null) {
                    FeedItem article = tmp.article;
                    listener.onArticleOpened(article.deepLink);
                }
                break;
            }
            case 9: {
                // Flips the stored list/grid mode and announces the change.
                kotlin.Lazy lazyPreferences = LocalePreferences.instance;
                LocalePreferences preferences = (LocalePreferences) lazyPreferences.getValue();
                // Inverts the stored mode: a stored true becomes false, and the next lines write
                // that value under list_mode.
                boolean listMode = !((LocalePreferences) lazyPreferences.getValue()).isListMode();
                SharedPreferences.Editor editor = preferences.prefs.edit();
                editor.putBoolean("list_mode", listMode);
                // commit writes synchronously, so a subscriber that rereads list mode after the
                // event posted below sees the new value.
                editor.commit();
                ((LocalePreferences) lazyPreferences.getValue()).isListMode();
                org.greenrobot.eventbus.EventBus.getDefault().post(new GridToggleEvent());
                break;
            }
            case 10: {
                MagazineAdapter.IssueViewHolder tmp = (MagazineAdapter.IssueViewHolder) this.target;
                // View type 0 is an issue row and passes its id and cover; every other view type
                // only triggers onOpenLink.
                if (tmp.getItemViewType() == 0) {
                    MagazineAdapter.OnIssueActionListener listener = tmp.listener;
                    if (listener != null) {
                        MinifiedIssue issue = tmp.issue;
                        int issueId = issue.id;
                        // The cover is looked up from the holder's itemView, so it is found
                        // whichever child received the click.
                        ImageView cover = (ImageView) tmp.itemView.findViewById(R.id.mImageViewCover);
                        listener.onIssueClick(issueId, cover);
                    }
                } else {
                    MagazineAdapter.OnIssueActionListener listener = tmp.listener;
                    if (listener != null) {
                        listener.onOpenLink();
                    }
                }
                break;
            }
            case 11: {
                IssueAdapter.IssueViewHolder tmp = (IssueAdapter.IssueViewHolder) this.target;
                IssueAdapter.ItemClickListener listener = tmp.clickListener;
                if (listener != null) {
                    MinifiedIssue issue = tmp.issue;
                    int issueId = issue.id;
                    // Unlike case 10, this case searches the clicked view, so the listener must be
                    // attached to a view that contains mImageViewCover; otherwise findViewById
                    // returns null and cover is passed as null.
                    ImageView cover = (ImageView) view.findViewById(R.id.mImageViewCover);
                    listener.onItemClick(issueId, cover);
                }
                break;
            }
            case 12: {
                RecentSearchViewHolder tmp = (RecentSearchViewHolder) this.target;
                // Cases 12 and 13 send the same GET and differ only in the tag string and in the
                // listener type built around the holder.
                ApiRequest request = ApiClient.getInstance()
                        .newGetRequest("https://app.example/api/mnsp/v1/search/history", "RecentSearchViewHolder");
                RecentSearchHistoryListener listener = new RecentSearchHistoryListener(tmp);
                // responseType and the listener are set before the request is queued, as in the
                // other requests here.
                request.responseType = 2;
                request.callback = listener;
                RequestQueue.getInstance().add(request);
                break;
            }
            case 13: {
                IssuesViewHolder tmp = (IssuesViewHolder) this.target;
                ApiRequest request = ApiClient.getInstance()
                        .newGetRequest("https://app.example/api/mnsp/v1/search/history", "RecentViewViewHolder");
                IssuesLoadListener listener = new IssuesLoadListener(tmp);
                request.responseType = 2;
                request.callback = listener;
                RequestQueue.getInstance().add(request);
                break;
            }
            case 14: {
                MainActivity tmp = (MainActivity) this.target;
                ActivityMainBinding binding = tmp.binding;
                // The popup is hidden before onPopupClosed runs, so that method already sees it
                // gone.
                binding.mLayoutPopup.setVisibility(View.GONE);
                tmp.onPopupClosed();
                break;
            }
            case 15: {
                PromoListActivity tmp = (PromoListActivity) this.target;
                tmp.finish();
                break;
            }
            // Only kind 16 reaches this branch, because every other code a constructor sets has
            // its own case.
            default: {
                SubscriptionActivity tmp = (SubscriptionActivity) this.target;
                // Loading shows before the plan request is queued; PlanLoadCallback
                // receives the result.
                tmp.showLoading();
                ApiClient client = ApiClient.getInstance();
                HashMap<String, String> params = new HashMap<>();
                // The plan request carries the language stored in LocalePreferences as the only
                // entry in params.
                params.put("language", ((LocalePreferences) LocalePreferences.instance.getValue()).getLanguage());
                ApiRequest request = client.newGetRequestWithParams("https://app.example/api/mnsp/v1/mag/subscription/plan", params,
                        "SubscriptionActivity");
                PlanLoadCallback listener = new PlanLoadCallback(tmp);
                request.responseType = 2;
                request.callback = listener;
                RequestQueue.getInstance().add(request);
                break;
            }
        }
    }
}
