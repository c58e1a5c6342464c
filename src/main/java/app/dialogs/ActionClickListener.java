/*
 * Routes clicks from many dialogs, list rows and screens through one View.OnClickListener. Each
 * constructor overload stores a numeric kind together with a receiver and a data object, and
 * onClick switches on that kind to cast both back and run the matching action. Kinds 0 to 10 run
 * an optional callback and then dismiss a dialog's AlertDialog. Most other kinds pass a deep link,
 * id or query from the data object to a listener or view holder, while a few start an activity or
 * expand a plan's detail list directly. The casts in onClick depend on the pairing fixed in the
 * constructor, so a new action needs both a new overload and a matching case.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.ArticleAdapter;
import app.bookmarks2.Bookmark;
import app.bookmarks2.BookmarkAdapter;
import categories.CategoryAdapter;
import app.model.Category;
import featured.FeaturedArticleFull;
import featured.FeaturedArticleFullViewHolder;
import app.feed.FeedItem;
import app.gateway.BankAdapter;
import app.ui.home.HomeMagazineData;
import app.ui.home.IssueListHolder;
import issue.inthisissue.InThisIssueAdapter;
import app.intro.MainFragment;
import app.issues.IssueAdapter;
import app.item.DeepLinkItem;
import lottery.LotteryAdapter;
import app.lottery.model.PromoBanner;
import app.magazine7.MinifiedIssue;
import app.magazine5.MagazineAdapter;
import app.media.MediaItem;
import app.media.MediaViewHolder;
import app.news.NewsFeed;
import app.feed3.NewsFeedAdapter;
import app.payment.PaymentOption;
import app.subscription.SubscriptionDetails;
import app.subscription.SubscriptionPlan;
import app.promo.PromoAdapter;
import app.promo2.PromoItem;
import app.recentsearch.RecentSearchAdapter;
import app.search.SearchQuery;
import subscription.SubscriptionItemAdapter;
import subscription.SubscriptionPlanAdapter;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.magazine.ui.MagazineActivity;
import com.belrinor.mundoplus.settings.ui.SettingsActivity;

/**
 * Click listener shared by many views; {@code kind} selects which action runs
 * with {@code target} and {@code payload}.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Chooses the branch of onClick. Only the constructors set it, each to a value from 0 to 29;
     * 29 has no case of its own and is served by the default branch.
     */
    public final int kind;
    /**
     * Receiver of the action: a callback, listener, adapter, view holder or, for kind 12, a type
     * string. onClick casts it back to the type its kind implies; the listener kinds that test for
     * null before calling accept a null here.
     */
    public final Object target;
    /**
     * Data for the action, such as a dialog, a list item or the row's root View. onClick casts it
     * per kind, and most kinds reject a null payload before doing anything else.
     */
    public final Object payload;

    /**
     * Kind 29 is reached through the default branch of onClick. Both listener and article must be
     * non-null at click time, or the click throws.
     */
    public ActionClickListener(ArticleAdapter.ArticleListener listener, FeedItem article) {
        this.kind = 29;
        this.target = listener;
        this.payload = article;
    }

    /**
     * Kind 11 hands the banner's deep link to the listener; a null listener makes the click a
     * no-op.
     */
    public ActionClickListener(LotteryAdapter.OnLotteryClickListener listener, PromoBanner lottery) {
        this.kind = 11;
        this.target = listener;
        this.payload = lottery;
    }

    /**
     * Kind 25 hands the plan's deep link to the listener. Kind 24 below takes the same data type
     * with a view holder instead, and expands or collapses the plan rather than following a link.
     */
    public ActionClickListener(SubscriptionPlanAdapter.SubscriptionDeepLinkListener listener, SubscriptionDetails subscriptionPlan) {
        this.kind = 25;
        this.target = listener;
        this.payload = subscriptionPlan;
    }

    /**
     * Kind 24 toggles the holder's drop-down and its details list; the payload's item count
     * decides whether the list may be shown.
     */
    public ActionClickListener(SubscriptionPlanAdapter.SubscriptionPlanViewHolder holder, SubscriptionDetails subscriptionPlan) {
        this.kind = 24;
        this.target = holder;
        this.payload = subscriptionPlan;
    }

    /**
     * Kind 26 works like kind 25 but takes a single SubscriptionPlan from the item adapter's
     * listener.
     */
    public ActionClickListener(SubscriptionItemAdapter.SubscriptionItemListener listener, SubscriptionPlan subscriptionPlan) {
        this.kind = 26;
        this.target = listener;
        this.payload = subscriptionPlan;
    }

    /**
     * Kind 16 differs from kinds 11, 13, 14 and 21 because the listener is required here: a null
     * listener throws on click instead of being skipped.
     */
    public ActionClickListener(InThisIssueAdapter.OnArticleClickListener listener, DeepLinkItem article) {
        this.kind = 16;
        this.target = listener;
        this.payload = article;
    }

    /**
     * Kinds 0 to 10 each pair an optional callback with one dialog class. The overloads differ
     * only in the dialog type, and that type selects the kind so onClick can cast the payload back
     * correctly.
     */
    public ActionClickListener(kotlin.jvm.functions.Function0 action, CommentDialog dialog) {
        this.kind = 0;
        this.target = action;
        this.payload = dialog;
    }

    public ActionClickListener(kotlin.jvm.functions.Function0 action, ConfirmDialog dialog) {
        this.kind = 1;
        this.target = action;
        this.payload = dialog;
    }

    public ActionClickListener(kotlin.jvm.functions.Function0 action, LanguageDialog dialog) {
        this.kind = 2;
        this.target = action;
        this.payload = dialog;
    }

    public ActionClickListener(kotlin.jvm.functions.Function0 action, LoadingDialog dialog) {
        this.kind = 3;
        this.target = action;
        this.payload = dialog;
    }

    public ActionClickListener(kotlin.jvm.functions.Function0 action, LotteryDialog dialog) {
        this.kind = 4;
        this.target = action;
        this.payload = dialog;
    }

    public ActionClickListener(kotlin.jvm.functions.Function0 action, LotterySuccessDialog dialog) {
        this.kind = 5;
        this.target = action;
        this.payload = dialog;
    }

    public ActionClickListener(kotlin.jvm.functions.Function0 action, SubscriptionInfoDialog dialog) {
        this.kind = 6;
        this.target = action;
        this.payload = dialog;
    }

    public ActionClickListener(kotlin.jvm.functions.Function0 action, SuccessDialog dialog) {
        this.kind = 7;
        this.target = action;
        this.payload = dialog;
    }

    public ActionClickListener(kotlin.jvm.functions.Function0 action, WarningDialog dialog) {
        this.kind = 8;
        this.target = action;
        this.payload = dialog;
    }

    public ActionClickListener(kotlin.jvm.functions.Function0 action, WifiDialog dialog) {
        this.kind = 9;
        this.target = action;
        this.payload = dialog;
    }

    public ActionClickListener(kotlin.jvm.functions.Function0 action, WifiPermissionDialog dialog) {
        this.kind = 10;
        this.target = action;
        this.payload = dialog;
    }

    /**
     * Kind 12 acts only when the type is "onlyWifi", which opens the settings screen from the
     * fragment. Any other type makes the click do nothing.
     */
    public ActionClickListener(String type, MainFragment fragment) {
        this.kind = 12;
        this.target = type;
        this.payload = fragment;
    }

    /**
     * Kind 17 keeps the row's root view so that onClick can find the cover image inside it and
     * pass that image to the listener.
     */
    public ActionClickListener(IssueAdapter.IssueViewHolder holder, View view) {
        this.kind = 17;
        this.target = holder;
        this.payload = view;
    }

    /**
     * Kind 18 also keeps the row view for the cover lookup, but unlike kind 17 it has no retry
     * branch.
     */
    public ActionClickListener(MagazineAdapter.MagazineViewHolder holder, View view) {
        this.kind = 18;
        this.target = holder;
        this.payload = view;
    }

    /**
     * Kind 19 opens the magazine screen for the item directly, with no listener in between.
     */
    public ActionClickListener(IssueListHolder holder, HomeMagazineData item) {
        this.kind = 19;
        this.target = holder;
        this.payload = item;
    }

    /**
     * Kind 20 mirrors kind 17 for the other issue adapter, calling onRefresh where kind 17 calls
     * onRetry.
     */
    public ActionClickListener(ui.issue.IssueAdapter.IssueViewHolder holder, View view) {
        this.kind = 20;
        this.target = holder;
        this.payload = view;
    }

    /**
     * Kind 21 hands the feed entry's deep link to a listener, which may be null.
     */
    public ActionClickListener(NewsFeedAdapter.FeedClickListener listener, NewsFeed feed) {
        this.kind = 21;
        this.target = listener;
        this.payload = feed;
    }

    /**
     * Kind 27 calls the adapter's listener without a null check, so that listener must be set
     * before any bank row is clicked.
     */
    public ActionClickListener(BankAdapter adapter, PaymentOption bank) {
        this.kind = 27;
        this.target = adapter;
        this.payload = bank;
    }

    /**
     * Kind 13 hands the bookmark's deep link to a listener, which may be null.
     */
    public ActionClickListener(BookmarkAdapter.BookmarkListener listener, Bookmark bookmark) {
        this.kind = 13;
        this.target = listener;
        this.payload = bookmark;
    }

    /**
     * Kind 22 has the holder publish the media item's deep link itself instead of going through a
     * listener.
     */
    public ActionClickListener(MediaViewHolder holder, MediaItem item) {
        this.kind = 22;
        this.target = holder;
        this.payload = item;
    }

    /**
     * Kind 14 hands the category's deep link to a listener, which may be null.
     */
    public ActionClickListener(CategoryAdapter.OnCategoryActionListener listener, Category category) {
        this.kind = 14;
        this.target = listener;
        this.payload = category;
    }

    /**
     * Kind 15 has the holder publish the featured article's deep link itself, the same way kind 22
     * does.
     */
    public ActionClickListener(FeaturedArticleFullViewHolder holder, FeaturedArticleFull item) {
        this.kind = 15;
        this.target = holder;
        this.payload = item;
    }

    /**
     * Kind 23 passes the saved query text, not a deep link, to a listener that may be null.
     */
    public ActionClickListener(RecentSearchAdapter.RecentSearchListener listener, SearchQuery items) {
        this.kind = 23;
        this.target = listener;
        this.payload = items;
    }

    /**
     * Kind 28 calls the adapter's click listener with the promo's link and id, without a null
     * check on that listener.
     */
    public ActionClickListener(PromoAdapter adapter, PromoItem promo) {
        this.kind = 28;
        this.target = adapter;
        this.payload = promo;
    }

    @Override
    public final void onClick(View view) {
        // Every case ends in return, so each click runs exactly one action and no case falls
        // through to the next.
        int i = this.kind;
        switch (i) {
            // The dialog must be non-null, or the click throws before the callback runs. The
            // callback runs first and the dismiss follows, so the callback still sees the dialog
            // open. A null callback, or a dialog whose alertDialog is null, just skips that step.
            case 0:
                kotlin.jvm.functions.Function0 commentAction = (kotlin.jvm.functions.Function0) this.target;
                CommentDialog commentDialog = (CommentDialog) this.payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(commentDialog, "this$0");
                if (commentAction != null) {
                    commentAction.invoke();
                }
                AlertDialog commentAlert = commentDialog.alertDialog;
                if (commentAlert != null) {
                    commentAlert.dismiss();
                }
                return;
            // Cases 1 to 10 repeat the steps of case 0 unchanged, and only the dialog class in the
            // cast differs. A change made to one of these cases usually belongs in all eleven.
            case 1:
                kotlin.jvm.functions.Function0 confirmAction = (kotlin.jvm.functions.Function0) this.target;
                ConfirmDialog confirmDialog = (ConfirmDialog) this.payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(confirmDialog, "this$0");
                if (confirmAction != null) {
                    confirmAction.invoke();
                }
                AlertDialog confirmAlert = confirmDialog.alertDialog;
                if (confirmAlert != null) {
                    confirmAlert.dismiss();
                }
                return;
            case 2:
                kotlin.jvm.functions.Function0 languageAction = (kotlin.jvm.functions.Function0) this.target;
                LanguageDialog languageDialog = (LanguageDialog) this.payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(languageDialog, "this$0");
                if (languageAction != null) {
                    languageAction.invoke();
                }
                AlertDialog languageAlert = languageDialog.alertDialog;
                if (languageAlert != null) {
                    languageAlert.dismiss();
                }
                return;
            case 3:
                kotlin.jvm.functions.Function0 loadingAction = (kotlin.jvm.functions.Function0) this.target;
                LoadingDialog loadingDialog = (LoadingDialog) this.payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loadingDialog, "this$0");
                if (loadingAction != null) {
                    loadingAction.invoke();
                }
                AlertDialog loadingAlert = loadingDialog.alertDialog;
                if (loadingAlert != null) {
                    loadingAlert.dismiss();
                }
                return;
            case 4:
                kotlin.jvm.functions.Function0 lotteryAction = (kotlin.jvm.functions.Function0) this.target;
                LotteryDialog lotteryDialog = (LotteryDialog) this.payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lotteryDialog, "this$0");
                if (lotteryAction != null) {
                    lotteryAction.invoke();
                }
                AlertDialog lotteryAlert = lotteryDialog.alertDialog;
                if (lotteryAlert != null) {
                    lotteryAlert.dismiss();
                }
                return;
            case 5:
                kotlin.jvm.functions.Function0 lotterySuccessAction = (kotlin.jvm.functions.Function0) this.target;
                LotterySuccessDialog lotterySuccessDialog = (LotterySuccessDialog) this.payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lotterySuccessDialog, "this$0");
                if (lotterySuccessAction != null) {
                    lotterySuccessAction.invoke();
                }
                AlertDialog lotterySuccessAlert = lotterySuccessDialog.alertDialog;
                if (lotterySuccessAlert != null) {
                    lotterySuccessAlert.dismiss();
                }
                return;
            case 6:
                kotlin.jvm.functions.Function0 subscriptionInfoAction = (kotlin.jvm.functions.Function0) this.target;
                SubscriptionInfoDialog subscriptionInfoDialog = (SubscriptionInfoDialog) this.payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subscriptionInfoDialog, "this$0");
                if (subscriptionInfoAction != null) {
                    subscriptionInfoAction.invoke();
                }
                AlertDialog subscriptionInfoAlert = subscriptionInfoDialog.alertDialog;
                if (subscriptionInfoAlert != null) {
                    subscriptionInfoAlert.dismiss();
                }
                return;
            case 7:
                kotlin.jvm.functions.Function0 successAction = (kotlin.jvm.functions.Function0) this.target;
                SuccessDialog successDialog = (SuccessDialog) this.payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(successDialog, "this$0");
                if (successAction != null) {
                    successAction.invoke();
                }
                AlertDialog successAlert = successDialog.alertDialog;
                if (successAlert != null) {
                    successAlert.dismiss();
                }
                return;
            case 8:
                kotlin.jvm.functions.Function0 warningAction = (kotlin.jvm.functions.Function0) this.target;
                WarningDialog warningDialog = (WarningDialog) this.payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(warningDialog, "this$0");
                if (warningAction != null) {
                    warningAction.invoke();
                }
                AlertDialog warningAlert = warningDialog.alertDialog;
                if (warningAlert != null) {
                    warningAlert.dismiss();
                }
                return;
            case 9:
                kotlin.jvm.functions.Function0 wifiAction = (kotlin.jvm.functions.Function0) this.target;
                WifiDialog wifiDialog = (WifiDialog) this.payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(wifiDialog, "this$0");
                if (wifiAction != null) {
                    wifiAction.invoke();
                }
                AlertDialog wifiAlert = wifiDialog.alertDialog;
                if (wifiAlert != null) {
                    wifiAlert.dismiss();
                }
                return;
            case 10:
                kotlin.jvm.functions.Function0 wifiPermissionAction = (kotlin.jvm.functions.Function0) this.target;
                WifiPermissionDialog wifiPermissionDialog = (WifiPermissionDialog) this.payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(wifiPermissionDialog, "this$0");
                if (wifiPermissionAction != null) {
                    wifiPermissionAction.invoke();
                }
                AlertDialog wifiPermissionAlert = wifiPermissionDialog.alertDialog;
                if (wifiPermissionAlert != null) {
                    wifiPermissionAlert.dismiss();
                }
                return;
            // The banner must be non-null; when the listener is null the click is dropped with no
            // error.
            case 11:
                LotteryAdapter.OnLotteryClickListener lotteryListener = (LotteryAdapter.OnLotteryClickListener) this.target;
                PromoBanner promoBanner = (PromoBanner) this.payload;
                int lotteryViewType = LotteryAdapter.LotteryViewHolder.viewType;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(promoBanner, "$lottery");
                if (lotteryListener != null) {
                    lotteryListener.onClick(promoBanner.deepLink);
                    return;
                }
                return;
            case 12:
                String str = (String) this.target;
                MainFragment mainFragment = (MainFragment) this.payload;
                int defaultTab = MainFragment.defaultTab;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "$type");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainFragment, "this$0");
                // The match is exact and case-sensitive, so a type such as "OnlyWifi" or "wifi"
                // does nothing.
                if (kotlin.jvm.internal.Intrinsics.areEqual(str, "onlyWifi")) {
                    mainFragment.startActivity(new Intent(mainFragment.getContext(), SettingsActivity.class));
                    return;
                }
                return;
            // Same shape as case 11: the bookmark is required, and the listener is optional.
            case 13:
                BookmarkAdapter.BookmarkListener bookmarkListener = (BookmarkAdapter.BookmarkListener) this.target;
                Bookmark bookmark = (Bookmark) this.payload;
                int bookmarkViewType = BookmarkAdapter.BookmarkViewHolder.viewType;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bookmark, "$bookmark");
                if (bookmarkListener != null) {
                    bookmarkListener.onDeepLinkClick(bookmark.deepLink);
                    return;
                }
                return;
            // Same shape as case 11: the category is required, and the listener is optional.
            case 14:
                CategoryAdapter.OnCategoryActionListener onCategoryActionListener = (CategoryAdapter.OnCategoryActionListener) this.target;
                Category category = (Category) this.payload;
                int categoryViewType = CategoryAdapter.CategoryViewHolder.VIEW_TYPE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(category, "$category");
                if (onCategoryActionListener != null) {
                    onCategoryActionListener.onDeepLinkClick(category.deepLink);
                    return;
                }
                return;
            // Both holder and item are required. The holder, not a listener, publishes the deep
            // link through postStringEvent.
            case 15:
                FeaturedArticleFullViewHolder featuredArticleFullViewHolder = (FeaturedArticleFullViewHolder) this.target;
                FeaturedArticleFull featuredArticleFull = (FeaturedArticleFull) this.payload;
                int featuredViewType = FeaturedArticleFullViewHolder.VIEW_TYPE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(featuredArticleFullViewHolder, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(featuredArticleFull, "$item");
                featuredArticleFullViewHolder.postStringEvent(featuredArticleFull.deepLink);
                return;
            // Both listener and article are checked, so a null in either throws before
            // onArticleClick runs.
            case 16:
                InThisIssueAdapter.OnArticleClickListener onArticleClickListener = (InThisIssueAdapter.OnArticleClickListener) this.target;
                DeepLinkItem deepLinkItem = (DeepLinkItem) this.payload;
                int articleHolderType = InThisIssueAdapter.ArticleViewHolder.TYPE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onArticleClickListener, "$listener");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deepLinkItem, "$article");
                onArticleClickListener.onArticleClick(deepLinkItem.deepLink);
                return;
            case 17:
                IssueAdapter.IssueViewHolder issueViewHolder = (IssueAdapter.IssueViewHolder) this.target;
                View issueView = (View) this.payload;
                int issueType = IssueAdapter.IssueViewHolder.TYPE_ISSUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(issueViewHolder, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(issueView, "$view");
                // Item view type 0 is the issue row. Any other view type is treated as the retry
                // row, and the same listener receives onRetry instead.
                if (issueViewHolder.getItemViewType() == 0) {
                    IssueAdapter.IssueActionListener issueActionListener = issueViewHolder.listener;
                    if (issueActionListener != null) {
                        MinifiedIssue currentIssue = issueViewHolder.issue;
                        // The holder's issue must already be assigned, for example when the row
                        // was bound. A click before that throws
                        // UninitializedPropertyAccessException instead of passing a bad id.
                        if (currentIssue == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("issue");
                            throw null;
                        }
                        int issueId = currentIssue.id;
                        int coverId = R.id.mImageViewCover;
                        // The cover is searched for inside the payload view by mImageViewCover. If
                        // the layout lacks that id, the check below throws instead of handing null
                        // to the listener.
                        ImageView issueCover = (ImageView) issueView.findViewById(coverId);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(issueCover, "view.mImageViewCover");
                        issueActionListener.onItemAction(issueId, issueCover);
                        return;
                    }
                    return;
                }
                // Reached for every non-zero view type; with no listener set, the retry click is
                // ignored.
                IssueAdapter.IssueActionListener retryListener = issueViewHolder.listener;
                if (retryListener != null) {
                    retryListener.onRetry();
                    return;
                }
                return;
            // No view-type branch here: when a listener is set, every click goes to onItemClick
            // with the magazine id and its cover image.
            case 18:
                MagazineAdapter.MagazineViewHolder magazineViewHolder = (MagazineAdapter.MagazineViewHolder) this.target;
                View magazineView = (View) this.payload;
                int defaultPosition = MagazineAdapter.MagazineViewHolder.DEFAULT_POSITION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(magazineViewHolder, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(magazineView, "$view");
                MagazineAdapter.OnMagazineClickListener onMagazineClickListener = magazineViewHolder.listener;
                if (onMagazineClickListener != null) {
                    MinifiedIssue currentMagazine = magazineViewHolder.magazine;
                    // As in case 17, an unassigned magazine throws. The message names "issue",
                    // whatever the holder calls the field.
                    if (currentMagazine == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("issue");
                        throw null;
                    }
                    int magazineId = currentMagazine.id;
                    int magazineCoverId = R.id.mImageViewCover;
                    ImageView magazineCover = (ImageView) magazineView.findViewById(magazineCoverId);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(magazineCover, "view.mImageViewCover");
                    onMagazineClickListener.onItemClick(magazineId, magazineCover);
                    return;
                }
                return;
            case 19:
                IssueListHolder issueListHolder = (IssueListHolder) this.target;
                HomeMagazineData homeMagazineData = (HomeMagazineData) this.payload;
                int issueListViewType = IssueListHolder.VIEW_TYPE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(issueListHolder, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeMagazineData, "$item");
                // The item view's context is used to build the Intent, resolve the extra's key and
                // start the activity.
                Context context = issueListHolder.itemView.getContext();
                Intent intent = new Intent(issueListHolder.itemView.getContext(), MagazineActivity.class);
                // The extra's key comes from the id_key string resource, so the receiving activity
                // must read it back through the same resource.
                String string = issueListHolder.itemView.getContext().getString(R.string.id_key);
                app.magazine4.MagazineInfo magazine = homeMagazineData.magazine;
                // Falls back to 0 when the item has no magazine, so the screen still opens. For
                // example, a null magazine gives an extra of 0, and a magazine with id 15 gives
                // 15.
                intent.putExtra(string, magazine != null ? magazine.id : 0);
                context.startActivity(intent);
                return;
            case 20:
                ui.issue.IssueAdapter.IssueViewHolder listIssueHolder = (ui.issue.IssueAdapter.IssueViewHolder) this.target;
                View listIssueView = (View) this.payload;
                int defaultType = ui.issue.IssueAdapter.IssueViewHolder.DEFAULT_TYPE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listIssueHolder, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listIssueView, "$view");
                // View type 0 is an issue row and reports its id and cover, following the same
                // steps as case 17.
                if (listIssueHolder.getItemViewType() == 0) {
                    ui.issue.IssueAdapter.IssueListener issueListener = listIssueHolder.listener;
                    if (issueListener != null) {
                        MinifiedIssue listIssue = listIssueHolder.issue;
                        if (listIssue == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("issue");
                            throw null;
                        }
                        int listIssueId = listIssue.id;
                        int listCoverId = R.id.mImageViewCover;
                        ImageView listIssueCover = (ImageView) listIssueView.findViewById(listCoverId);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(listIssueCover, "view.mImageViewCover");
                        issueListener.onItemClick(listIssueId, listIssueCover);
                        return;
                    }
                    return;
                }
                // Any other view type is the refresh row. A null listener makes the click a no-op.
                ui.issue.IssueAdapter.IssueListener refreshListener = listIssueHolder.listener;
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                    return;
                }
                return;
            // The feed entry must be non-null; the listener is optional.
            case 21:
                NewsFeedAdapter.FeedClickListener feedClickListener = (NewsFeedAdapter.FeedClickListener) this.target;
                NewsFeed newsFeed = (NewsFeed) this.payload;
                int feedViewType = NewsFeedAdapter.NewsFeedHolder.viewType;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newsFeed, "$feed");
                if (feedClickListener != null) {
                    feedClickListener.onDeepLinkClick(newsFeed.deepLink);
                    return;
                }
                return;
            // Both holder and item are required; the deep link goes out through the holder's
            // postStringEvent.
            case 22:
                MediaViewHolder mediaViewHolder = (MediaViewHolder) this.target;
                MediaItem mediaItem = (MediaItem) this.payload;
                int mediaViewType = MediaViewHolder.viewType;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mediaViewHolder, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mediaItem, "$item");
                mediaViewHolder.postStringEvent(mediaItem.deepLink);
                return;
            // Passes the stored query string, so the listener can rerun that search.
            case 23:
                RecentSearchAdapter.RecentSearchListener recentSearchListener = (RecentSearchAdapter.RecentSearchListener) this.target;
                SearchQuery searchQuery = (SearchQuery) this.payload;
                int recentSearchViewType = RecentSearchAdapter.RecentSearchViewHolder.VIEW_TYPE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchQuery, "$items");
                if (recentSearchListener != null) {
                    recentSearchListener.onQueryClick(searchQuery.query);
                    return;
                }
                return;
            case 24:
                SubscriptionPlanAdapter.SubscriptionPlanViewHolder subscriptionPlanViewHolder = (SubscriptionPlanAdapter.SubscriptionPlanViewHolder) this.target;
                SubscriptionDetails subscriptionDetails = (SubscriptionDetails) this.payload;
                int planViewType = SubscriptionPlanAdapter.SubscriptionPlanViewHolder.viewType;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subscriptionPlanViewHolder, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subscriptionDetails, "$subscriptionPlan");
                View itemView = subscriptionPlanViewHolder.itemView;
                // The drop-down FrameLayout's selected flag holds the expanded state. Each click
                // flips it, and the lines after this read the new value back to decide what to
                // show.
                int dropDownId = R.id.mImageViewDropDown;
                ((android.widget.FrameLayout) itemView.findViewById(dropDownId)).setSelected(!((android.widget.FrameLayout) subscriptionPlanViewHolder.itemView.findViewById(dropDownId)).isSelected());
                // Expanded: the details list is shown only when the plan has items. With zero
                // items the method returns early and leaves the list's visibility unchanged.
                // Collapsed: the list is set to GONE. For example, a plan with 3 items goes from
                // collapsed to VISIBLE on the first click and back to GONE on the second.
                if (((android.widget.FrameLayout) subscriptionPlanViewHolder.itemView.findViewById(dropDownId)).isSelected()) {
                    if (subscriptionDetails.items.size() == 0) {
                        return;
                    }
                    ((RecyclerView) subscriptionPlanViewHolder.itemView.findViewById(R.id.mRecyclerViewDetails)).setVisibility(View.VISIBLE);
                    return;
                }
                ((RecyclerView) subscriptionPlanViewHolder.itemView.findViewById(R.id.mRecyclerViewDetails)).setVisibility(View.GONE);
                return;
            // The plan details must be non-null; the deep-link listener is optional.
            case 25:
                SubscriptionPlanAdapter.SubscriptionDeepLinkListener subscriptionDeepLinkListener = (SubscriptionPlanAdapter.SubscriptionDeepLinkListener) this.target;
                SubscriptionDetails planDetails = (SubscriptionDetails) this.payload;
                int detailsViewType = SubscriptionPlanAdapter.SubscriptionPlanViewHolder.viewType;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(planDetails, "$subscriptionPlan");
                if (subscriptionDeepLinkListener != null) {
                    subscriptionDeepLinkListener.onDeepLinkClick(planDetails.deepLink);
                    return;
                }
                return;
            // The plan must be non-null; the item listener is optional.
            case 26:
                SubscriptionItemAdapter.SubscriptionItemListener subscriptionItemListener = (SubscriptionItemAdapter.SubscriptionItemListener) this.target;
                SubscriptionPlan subscriptionPlan = (SubscriptionPlan) this.payload;
                int itemViewType = SubscriptionItemAdapter.SubscriptionItemViewHolder.viewType;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subscriptionPlan, "$subscriptionPlan");
                if (subscriptionItemListener != null) {
                    subscriptionItemListener.onDeepLinkClick(subscriptionPlan.deepLink);
                    return;
                }
                return;
            // The bank option and adapter are required, and so is the adapter's listener: a null
            // listener throws on click.
            case 27:
                BankAdapter bankAdapter = (BankAdapter) this.target;
                PaymentOption paymentOption = (PaymentOption) this.payload;
                int bankViewType = BankAdapter.BankHolder.viewType;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bankAdapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paymentOption, "$bank");
                // The argument order is link, qrImage, option, handler, and it must match
                // onBankSelected.
                bankAdapter.listener.onBankSelected(paymentOption.link, paymentOption.qrImage, paymentOption.id, paymentOption.handler);
                return;
            // Passes the promo's deep link together with its id, so the listener can tell promos
            // that share a link apart. The adapter's clickListener must be set.
            case 28:
                PromoAdapter promoAdapter = (PromoAdapter) this.target;
                PromoItem promoItem = (PromoItem) this.payload;
                int promoType = PromoAdapter.PromoViewHolder.TYPE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(promoAdapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(promoItem, "$promo");
                promoAdapter.clickListener.onPromoClick(promoItem.promoDeepLink, promoItem.promoId);
                return;
            // Handles every kind not matched above, which in practice is kind 29 from the article
            // constructor. Both listener and article must be non-null.
            default:
                ArticleAdapter.ArticleListener articleListener = (ArticleAdapter.ArticleListener) this.target;
                FeedItem feedItem = (FeedItem) this.payload;
                int articleViewType = ArticleAdapter.ArticleViewHolder.VIEW_TYPE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(articleListener, "$listener");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(feedItem, "$article");
                articleListener.onLinkClick(feedItem.deepLink);
                return;
        }
    }
}
