/*
 * Shows one publication issue as a horizontally swiped pager of chapter pages. The screen adds a
 * bottom bar with a page strip, a contents list, bookmark and like buttons, and a first-run
 * reading guide. onCreate reads the issue id and the start page, then loadIssue builds the issue
 * either from a downloaded copy on disk or from the online view reply. Both paths fill
 * publicationData and issue and then call setupViews. The network path calls loadPageEvents only
 * for subscribed or purchased issues and otherwise appends a subscribe page. Page changes go
 * through onPageSelected, which updates chapterIndex and pageId, saves the page, reports reading
 * stats for the page left and fires server-defined triggers through sendPageEvent. Requests go
 * onto the shared RequestQueue, and their callbacks update views, show snackbars or open dialogs.
 */
package com.belrinor.mundoplus.v2.publication.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Patterns;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.google.android.material.snackbar.Snackbar;
import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.authenticate.ui.SignInActivity;
import com.belrinor.mundoplus.banner.ui.PelsaTiaActivity;
import com.belrinor.mundoplus.log.SendLog;
import com.belrinor.mundoplus.main.ui.MainActivity;
import com.belrinor.mundoplus.move_floating_action_button.MovableFloatingActionButton;
import com.belrinor.mundoplus.v2.lockedPublication.views.WebViewPager;
import com.belrinor.mundoplus.v2.lockedPublication.views.ExtendedWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.account.ApplicationPreferences;
import app.account.DeviceInfoPreferences;
import app.account.LibraryPreferences;
import app.account.ReadPagesPreferences;
import app.account.UserPrefs;
import app.adapter.CallbackAdapter;
import app.analytics.DeletePdfFilesTask;
import app.analytics.WriteEventLogTask;
import app.banner.BannerConfig;
import app.banner.BannerItem;
import app.billing.BaseActivity;
import app.billing.BillingFragment;
import deeplink.DeepLinkState;
import app.dialogs.ActionClickListener;
import app.dialogs.LotteryDialog;
import app.dialogs.LotterySuccessDialog;
import app.error.ErrorEvent;
import app.error.FormErrors;
import app.holder.InstanceHolder;
import app.images.ResponsiveImage;
import app.magazine7.Issue;
import app.magazine7.IssueStatus;
import app.magazine7.MinifiedIssue;
import app.magazine4.MagazineInfo;
import app.net.ApiClient;
import request.ApiRequest;
import response.ApiResponse;
import queue.RequestQueue;
import network.ResponseCallback;
import app.newsfeed.callbacks.ScrollProgressListener;
import publication.LotteryEntryAction;
import publication.DeepLinkAction;
import publication.GuideClickListener;
import publication.DismissDialogAction;
import publication.NoOpCallback;
import publication.LikePagerListener;
import publication.NoOpAction;
import pages.PageAdapter;
import loader.PageLoader;
import publication.PagerListener;
import app.publication.actions.PdfPageLoadListener;
import publication.PurchaseCallback;
import publication.UnlikeCallback;
import purchase.ui.SubscriptionFragment;
import app.reader.BookChapter;
import app.reader.BookConfig;
import app.reader.BookPage;
import app.reader.BookState;
import app.reader.Cookie;
import app.reader.ReadingMarks;
import app.reader.pager.ContentPagerAdapter;
import tasks.TaskBase;
import app.download.DownloadManager;
import navigation.NavAction;
import navigation.NavigationEvent;
import app.util.SnackbarHelper;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * Acts as the pager's page-change listener and as the click listener for the bar controls wired in
 * onCreate. It passes itself to ContentPagerAdapter and both PageAdapter listeners, so those parts
 * call back into it. The loadPdfPage and onWebPageLoaded overrides are where page content gets
 * bound and measured. State is kept in public fields that several methods and the network
 * callbacks read and write on the activity.
 */
public final class PublicationActivity extends BillingFragment implements SubscriptionFragment.PlanActionListener, View.OnClickListener, ViewPager.OnPageChangeListener, PageLoader {

    /**
     * Static copy of the issue id, set in onCreate before the zero check, so it holds 0 when the
     * intent carried no id. Being static, it stays set after this instance is destroyed.
     */
    public static int currentIssueId;
    /**
     * Holds no state; its constructor ignores the argument it gets.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Chapter pages and cookies of the shown issue. It stays null until loadIssue or the network
     * callback fills it, which is why nearly every reader checks it for null first.
     */
    public BookState publicationData;
    /**
     * Issue metadata parsed from the library JSON or from the network reply. Its status decides
     * whether the network path loads page events or appends a subscribe page.
     */
    public Issue issue;
    /**
     * Chapter number, not pager index, of the page to open or the page being read. It comes from
     * the intent or preferences, and setupViews and loadPageEvents use it to pick the selected
     * page. onPageSelected keeps it in step with the pager.
     */
    public int pageId;
    /**
     * Pager position of the current page, used as an index into publicationData.chapters by the
     * bookmark, like and stats code. It starts at 0 and changes only in onPageSelected.
     */
    public int chapterIndex;
    /**
     * Mirrors whether the bottom bar is open, so back can close the bar before it leaves the
     * activity.
     */
    public boolean bottomBarVisible;
    /**
     * Epoch milliseconds at which reading of the current page began, set in onResume and
     * onPageSelected. While it is 0 or less, sendReadingStats reports nothing.
     */
    public long readStartTime;
    /**
     * Adapter behind the main page pager. setupViews creates a new one on each call, and
     * loadPageEvents notifies it after inserting pages.
     */
    public ContentPagerAdapter pagerAdapter;
    /**
     * Both PageAdapter instances share publicationData. pagesAdapter feeds the horizontal strip
     * (viewType 1) and pagesListAdapter feeds the vertical contents list (viewType 2).
     */
    public PageAdapter pagesAdapter;
    public PageAdapter pagesListAdapter;
    /**
     * Reading triggers sent by the server. It stays null until loadPageEvents gets an events
     * array, so onPageSelected fires no events before that reply.
     */
    public ReadingMarks pageTriggers;
    /**
     * Promotion id that submitLotteryEntry sends to claimLotteryCode.
     */
    public int promotionId;
    /**
     * Web view of the current page, replaced in onWebPageLoaded each time the current index
     * finishes loading. The scroll listener is attached to it.
     */
    public ExtendedWebView currentWebView;
    /**
     * Scroll offsets that sendReadingStats turns into percentages. onWebPageLoaded copies
     * previousScrollX and previousScrollY into them when a new current page loads.
     */
    public double scrollX;
    public double scrollY;
    /**
     * Offsets copied into scrollX and scrollY by onWebPageLoaded, which then zeroes them for the
     * newly loaded page.
     */
    public double previousScrollX;
    public double previousScrollY;
    /**
     * Content size of the page loaded before the latest one, used as the divisor for the scroll
     * percentages in sendReadingStats. Zero scroll over a zero size gives NaN, which is reported
     * as 100.
     */
    public double previousContentHeight;
    public double previousContentWidth;
    /**
     * Floored content size of the current web view, measured in onWebPageLoaded and moved into the
     * previous* fields on the next load.
     */
    public double contentHeight;
    public double contentWidth;
    /**
     * Seconds spent paused, set in onResume as resume time minus pause time. It is reset to 0 on a
     * page change and reported as inactive_time.
     */
    public int inactiveSeconds;
    /**
     * Epoch seconds, cast to int, at the last onPause. onResume sets it back to 0.
     */
    public int pausedAtSeconds;
    /**
     * False until the first onResume, so that first resume does not compute inactive time against
     * an unset pause time.
     */
    public boolean wasResumed;
    /**
     * Selects which guide card onBind fills, from 0 to 4. Any other value leaves the layout's own
     * texts in place.
     */
    public int guideStep;
    public ui.GuideOverlay guideView;
    /**
     * Default config, replaced by a BookConfig read from the download folder when the issue is on
     * disk.
     */
    public BookConfig configFile = new BookConfig();
    /**
     * Lottery form input checked in submitLotteryEntry. The email must match
     * Patterns.EMAIL_ADDRESS, and the phone needs at least 8 characters.
     */
    public String email = "";
    public String phone = "";
    /**
     * Lottery dialogs keyed by the id in the reply's data object. sendPageEvent clears the map
     * before adding, so it holds at most one dialog after each lottery reply.
     */
    public HashMap<Integer, Dialog> dialogs = new HashMap<>();
    /**
     * Layout mode handed to both PageAdapter instances in setupViews.
     */
    public int layoutMode = 1;
    /**
     * Registered in a field initializer, because the activity result API needs registration before
     * the activity starts. submitLotteryEntry launches sign-in through it, and CallbackAdapter
     * receives the result.
     */
    public final ActivityResultLauncher<Intent> signInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackAdapter(this));

    /**
     * Fills one guide card with the icon background, title, description and both button labels.
     * Each view is looked up in the given layout and skipped when not found, so a layout lacking
     * some of these ids still binds the rest.
     */
    public static final void bindGuideView(PublicationActivity activity, Drawable drawable, String title, String description, String prevText, String nextText, View view) {
        ImageView imageView = (ImageView) view.findViewById(2131362346);
        if (imageView != null) {
            imageView.setBackground(drawable);
        }
        TextView titleView = (TextView) view.findViewById(2131362566);
        if (titleView != null) {
            titleView.setText(title);
        }
        TextView descriptionView = (TextView) view.findViewById(2131362607);
        if (descriptionView != null) {
            descriptionView.setText(description);
        }
        Button prevButton = (Button) view.findViewById(R.id.mButtonPrev);
        if (prevButton != null) {
            prevButton.setText(prevText);
        }
        Button nextButton = (Button) view.findViewById(R.id.mButtonNext);
        if (nextButton != null) {
            nextButton.setText(nextText);
        }
    }

    /**
     * Shows the reply's message in a custom success layout placed inside an empty Snackbar. The
     * snackbar's own background colour and padding are cleared so only the inflated view is
     * visible. The view is added as the first child of the snackbar layout, and 1000 is the
     * duration in milliseconds.
     */
    public static final void showSuccessSnackbar(PublicationActivity activity, JSONObject jsonObject) {
        CoordinatorLayout layout = (CoordinatorLayout) activity.findViewById(R.id.mCoordinatorLayout);
        // A reply without the message key gives an empty string from optString, so the alert then
        // shows a blank title.
        String message = jsonObject.optString(activity.getString(R.string.message_key));
        Snackbar snackbar = Snackbar.make(layout, "", 1000);
        View view = View.inflate(activity, R.layout.belrinor_success_alert, null);
        snackbar.getView().setBackgroundColor(0);
        FrameLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        snackbarLayout.setPadding(0, 0, 0, 0);
        ((TextView) view.findViewById(R.id.mTextViewAlertTitle)).setText(message);
        snackbarLayout.addView(view, 0);
        // SnackbarHelper.show gets 1 here and 0 in showAlertSnackbar. Apart from that and the
        // layout, the two methods match.
        SnackbarHelper.show(snackbar, 1, (FrameLayout) view.findViewById(2131362268));
    }

    /**
     * A null message, or one that is not JSON object text, shows an empty title.
     */
    public static final void showAlertSnackbar(PublicationActivity activity, String message) {
        String title;
        if (message == null) {
            title = "";
        } else {
            // The error body is parsed only to read its message field; nothing else in it is used.
            try {
                title = new JSONObject(message).optString(activity.getString(R.string.message_key));
            } catch (JSONException e) {
                title = "";
            }
        }
        CoordinatorLayout layout = (CoordinatorLayout) activity.findViewById(R.id.mCoordinatorLayout);
        Snackbar snackbar = Snackbar.make(layout, "", 1000);
        View view = View.inflate(activity, R.layout.belrinor_alert, null);
        snackbar.getView().setBackgroundColor(0);
        FrameLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        snackbarLayout.setPadding(0, 0, 0, 0);
        ((TextView) view.findViewById(R.id.mTextViewAlertTitle)).setText(title);
        snackbarLayout.addView(view, 0);
        SnackbarHelper.show(snackbar, 0, (FrameLayout) view.findViewById(2131362268));
    }

    /**
     * Sets the bookmarked flag of the chapter at chapterIndex and updates the bar's icon and label
     * to match, without calling the server. addBookmark and removeBookmark call it before queuing
     * their request, so the screen changes first. When the chapter list exists, chapterIndex must
     * be a valid index, or get throws.
     */
    public final void setBookmarkState(boolean bookmarkState) {
        BookState publicationData = this.publicationData;
        BookPage page = null;
        BookPage bookPage;
        ArrayList<BookPage> chapters;
        if (publicationData != null && (chapters = publicationData.chapters) != null) {
            bookPage = chapters.get(chapterIndex);
        } else {
            bookPage = null;
        }
        if (bookPage != null) {
            bookPage.isBookmarked = bookmarkState;
        }
        ((ImageView) findViewById(R.id.mImageViewBookmarkIcon)).setSelected(bookmarkState);
        ((TextView) findViewById(R.id.mTextViewBookmarkText))
                .setText(getString(bookmarkState ? R.string.page_bookmarked : R.string.bookmark));
        // The icon's selected state, set just above, is what onClick reads to choose between add
        // and remove, so it must follow the stored flag. The flag is then written again with the
        // same value.
        BookState publicationData2 = this.publicationData;
        if (publicationData2 != null) {
            ArrayList<BookPage> chapters2 = publicationData2.chapters;
            if (chapters2 != null) {
                page = chapters2.get(chapterIndex);
            }
        }
        if (page != null) {
            page.isBookmarked = bookmarkState;
        }
    }

    /**
     * pageNumber is sent as given; the onClick caller passes the current page's number.
     */
    public final void removeBookmark(int pageNumber) {
        // Parameters are the issue id and the page number as strings, keyed by resource string
        // names.
        Pair[] pairs = new Pair[2];
        pairs[0] = new Pair<>(getString(R.string.issue_id_key), String.valueOf(issueId));
        pairs[1] = new Pair<>(getString(R.string.page_number_key), String.valueOf(pageNumber));
        HashMap map = MapsKt.hashMapOf(pairs);
        // The local state flips before the request goes out, and the error handler does not set it
        // back.
        setBookmarkState(false);
        // Removal is sent as a GET with parameters, while addBookmark sends a PUT to the same
        // bookmark path.
        ApiRequest request = ApiClient.getInstance().newGetRequestWithParams("https://reader.example/api/mnsp/v1/bookmark", map, "PublicationActivity");
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onError(ApiResponse response) {
                // A null response or a non-JSON body shows an empty alert.
                PublicationActivity.showAlertSnackbar(PublicationActivity.this, response == null ? null : response.body);
            }

            @Override
            public void onSuccess(JSONObject response) {
                PublicationActivity.showSuccessSnackbar(PublicationActivity.this, response);
            }
        };
        // Every request built here sets responseType 2, and each onSuccess handler receives a
        // parsed JSONObject.
        request.responseType = 2;
        request.callback = callback;
        // The request goes onto the shared queue, and its callbacks run after this method has
        // returned.
        RequestQueue.getInstance().add(request);
    }

    /**
     * Reports a triggered reading event for a page and acts on the reply. A lottery type opens a
     * LotteryDialog, and a popup type starts PelsaTiaActivity with a BannerConfig. Any other type,
     * a null reply, or a reply without a data object does nothing, and request errors are ignored.
     */
    public final void sendPageEvent(int pageNumber, String eventName) {
        HashMap<String, String> map = new HashMap<>();
        // The event name is a trigger string built by onPageSelected, such as on-page:5 or
        // on-percent:50.
        map.put("current_page", String.valueOf(pageNumber));
        map.put("event_name", eventName);
        ApiRequest request = ApiClient.getInstance().logReadingEvent(issueId, map, "PublicationActivity");
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject mediaObject = null;
                    JSONObject dataObject;
                    if (response == null) {
                        dataObject = null;
                    } else {
                        dataObject = response.optJSONObject(PublicationActivity.this.getString(R.string.data_key));
                    }
                    if (dataObject == null) {
                        return;
                    }
                    // The type is read from the top-level reply, not from the data object.
                    String type = response.optString(PublicationActivity.this.getString(R.string.type_key));
                    if (Objects.equals(type, PublicationActivity.this.getString(R.string.lottery_key))) {
                        PublicationActivity activity = PublicationActivity.this;
                        // Clearing first leaves only this lottery's dialog in the map.
                        activity.dialogs.clear();
                        Map<Integer, Dialog> dialogMap = activity.dialogs;
                        // getInt throws JSONException when the id is missing, and the catch below
                        // rethrows it unchecked, which ends the callback.
                        Integer id = dataObject.getInt(activity.getString(R.string.id_key));
                        LotteryDialog lotteryDialog = new LotteryDialog(activity);
                        lotteryDialog.cancelable = false;
                        String imageUrl = dataObject.getString(activity.getString(R.string.image_url_key));
                        lotteryDialog.loadImage(imageUrl);
                        String title = dataObject.getString(activity.getString(R.string.title_2_key));
                        ((TextView) lotteryDialog.mTextViewTitle.getValue()).setText(title);
                        // The email field starts with the stored email of the current user.
                        SpannableStringBuilder builder = new SpannableStringBuilder(((UserPrefs) UserPrefs.holder.requireInstance()).getEmail());
                        ((EditText) lotteryDialog.mEditTextEmail.getValue()).setText(builder);
                        // Participate hands the data object and dialog to LotteryEntryAction.
                        // Tapping the image hands the same data to DeepLinkAction.
                        lotteryDialog.setParticipateClickListener(new LotteryEntryAction(activity, dataObject, lotteryDialog));
                        lotteryDialog.setImageClickListener(new DeepLinkAction(activity, dataObject));
                        NoOpAction listener = NoOpAction.INSTANCE;
                        ((ImageButton) lotteryDialog.mImageButtonClose.getValue()).setOnClickListener(new ActionClickListener(listener, lotteryDialog));
                        // The built dialog is stored and then read back by the same id to be
                        // shown. A missing id would already have thrown at the first getInt.
                        dialogMap.put(id, lotteryDialog.build());
                        Dialog dialog = activity.dialogs.get(dataObject.getInt(activity.getString(R.string.id_key)));
                        if (dialog != null) {
                            dialog.show();
                        }
                    } else if (Objects.equals(type, PublicationActivity.this.getString(R.string.popup_key))) {
                        // Each banner field falls back to 0, false or an empty string. A popup
                        // reply without a banner object still starts the activity, with empty
                        // values.
                        Activity activity = PublicationActivity.this;
                        Intent intent = new Intent(activity, PelsaTiaActivity.class);
                        String key = activity.getString(R.string.popup_key);
                        String xl = "";
                        // Display rules for the banner. must_view_seconds, duration and page
                        // default to 0, and the two flags default to false.
                        int mustViewSeconds = dataObject.optInt("must_view_seconds", 0);
                        int duration = dataObject.optInt("duration", 0);
                        int page = dataObject.optInt("page", 0);
                        boolean closeOnEnd = dataObject.optBoolean("close_on_end", false);
                        boolean full = dataObject.optBoolean("full", false);
                        JSONObject bannerObject = dataObject.optJSONObject("banner");
                        int bannerId = bannerObject == null ? 0 : bannerObject.optInt("id");
                        String bannerName;
                        if (bannerObject == null || (bannerName = bannerObject.optString("name", "")) == null) {
                            bannerName = "";
                        }
                        String bannerLink;
                        if (bannerObject == null || (bannerLink = bannerObject.optString("link", "")) == null) {
                            bannerLink = "";
                        }
                        String bannerContentType;
                        if (bannerObject == null || (bannerContentType = bannerObject.optString("content_type", "")) == null) {
                            bannerContentType = "";
                        }
                        if (bannerObject != null) {
                            mediaObject = bannerObject.optJSONObject("media");
                        }
                        String sm;
                        // The sm, md, lg and xl media URLs go into one ResponsiveImage. xl keeps
                        // its empty-string start value when there is no media object.
                        if (mediaObject == null || (sm = mediaObject.optString("sm")) == null) {
                            sm = "";
                        }
                        String md;
                        if (mediaObject == null || (md = mediaObject.optString("md")) == null) {
                            md = "";
                        }
                        String lg;
                        if (mediaObject == null || (lg = mediaObject.optString("lg")) == null) {
                            lg = "";
                        }
                        if (mediaObject != null) {
                            String mediaXl = mediaObject.optString("xl");
                            if (mediaXl != null) {
                                xl = mediaXl;
                            }
                        }
                        ResponsiveImage bannerMedia = new ResponsiveImage(sm, md, lg, xl);
                        BannerItem banner = new BannerItem(bannerId, bannerName, bannerLink, bannerContentType, bannerMedia);
                        // The BannerConfig is put under the popup key string, the same string used
                        // to pick this branch.
                        intent.putExtra(key, new BannerConfig(mustViewSeconds, duration, page, closeOnEnd, full, banner));
                        activity.startActivity(intent);
                    }
                } catch (Throwable t) {
                    // Checked JSON exceptions leave the callback unwrapped, through sneakyThrow.
                    throw sneakyThrow(t);
                }
            }

            @Override
            public void onError(ApiResponse response) {}
        };
        request.responseType = 2;
        request.callback = callback;
        RequestQueue.getInstance().add(request);
    }

    /**
     * Fetches the online view of issueId, rebuilds publicationData and issue from the reply, and
     * then calls setupViews. A request error hides the loader and shows the no-internet panel. A
     * reply without a data object shows an option dialog with a generic error and a close label.
     */
    public final void loadIssueFromNetwork() {
        showLoading();
        ApiRequest request = ApiClient.getInstance().getOnlineView(issueId, "PublicationActivity");
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onError(ApiResponse response) {
                PublicationActivity.this.hideLoading();
                ((FrameLayout) PublicationActivity.this.findViewById(R.id.mFrameLayoutNoInternet)).setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    PublicationActivity.this.hideLoading();
                    JSONObject jsonObject;
                    if (response == null) {
                        jsonObject = null;
                    } else {
                        jsonObject = response.optJSONObject(PublicationActivity.this.getString(R.string.data_key));
                    }
                    if (jsonObject == null) {
                        PublicationActivity activity = PublicationActivity.this;
                        activity.showOptionDialog(activity.getString(R.string.oops_something_went_wrong_please_try_again),
                                activity.getString(R.string.close), true);
                        return;
                    }
                    // The bookmarked and liked page lists are top-level fields of the reply.
                    // Missing ones become empty arrays, so BookPageBuilder.parse gets non-null
                    // arrays.
                    JSONArray bookmarkedPages = response.optJSONArray(PublicationActivity.this.getString(R.string.bookmarked_pages_key));
                    if (bookmarkedPages == null) {
                        bookmarkedPages = new JSONArray();
                    }
                    JSONArray likedPages = response.optJSONArray(PublicationActivity.this.getString(R.string.liked_pages_key));
                    if (likedPages == null) {
                        likedPages = new JSONArray();
                    }
                    PublicationActivity activity = PublicationActivity.this;
                    ArrayList<Cookie> cookies = new ArrayList<>();
                    ArrayList<BookPage> list = new ArrayList<>();
                    // page_url becomes the baseUrl of every BookPageBuilder below.
                    String baseUrl = jsonObject.optString("page_url");
                    String thumbUrl = jsonObject.optString("thumb_url");
                    JSONArray cookieArray = jsonObject.getJSONArray("cookie");
                    if (cookieArray == null) {
                        cookieArray = new JSONArray();
                    }
                    // Each cookie entry becomes a Cookie with its key, value and domain, using
                    // empty strings for missing fields. An entry that is not an object still adds
                    // a Cookie whose three fields are empty strings.
                    int cookieCount = cookieArray.length();
                    for (int i = 0; i < cookieCount; i++) {
                        JSONObject cookieObject = cookieArray.optJSONObject(i);
                        String key;
                        if (cookieObject == null || (key = cookieObject.optString("key")) == null) {
                            key = "";
                        }
                        String value;
                        if (cookieObject == null || (value = cookieObject.optString("value")) == null) {
                            value = "";
                        }
                        String domain;
                        if (cookieObject == null || (domain = cookieObject.optString("domain")) == null) {
                            domain = "";
                        }
                        cookies.add(new Cookie(key, value, domain));
                    }
                    // Stores the host of page_url globally; onCreate clears this value to null.
                    // new URI throws URISyntaxException on a malformed page_url, and that
                    // exception is rethrown by the catch below.
                    DeepLinkState.currentLink = new URI(baseUrl).getHost();
                    JSONArray chaptersArray = jsonObject.optJSONArray("chapters");
                    if (chaptersArray == null) {
                        chaptersArray = new JSONArray();
                    }
                    int chapterCount = chaptersArray.length();
                    // The first readable chapter starts out as the current one.
                    boolean mockVideo = false;
                    // Chapters with canRead false are dropped, so pager positions count only
                    // readable chapters, and the first kept chapter is marked selected. For
                    // example, chapters A (locked), B and C give the list [B, C] with B selected.
                    for (int i = 0; i < chapterCount; i++) {
                        BookPage.BookPageBuilder builder = new BookPage.BookPageBuilder();
                        builder.baseUrl = baseUrl;
                        builder.parse(chaptersArray.optJSONObject(i), bookmarkedPages, likedPages);
                        BookPage bookPage = builder.build();
                        if (bookPage.canRead) {
                            if (!mockVideo) {
                                mockVideo = true;
                                bookPage.isSelected = true;
                            }
                            list.add(bookPage);
                        }
                    }
                    // The cookies and readable chapters replace any BookState set earlier, for
                    // example by the offline path in loadIssue.
                    activity.publicationData = new BookState(cookies, list);
                    PublicationActivity activity1 = PublicationActivity.this;
                    // Issue metadata sits under the issue key at the top level of the reply,
                    // beside the data object.
                    JSONObject issueObject = response.optJSONObject(activity1.getString(R.string.issue_key));
                    int id = issueObject == null ? 0 : issueObject.optInt("id");
                    String issueName;
                    if (issueObject == null || (issueName = issueObject.optString("name")) == null) {
                        issueName = "";
                    }
                    String issueDescription;
                    if (issueObject == null || (issueDescription = issueObject.optString("description")) == null) {
                        issueDescription = "";
                    }
                    String issueUpdatedAt;
                    if (issueObject == null || (issueUpdatedAt = issueObject.optString("updated_at")) == null) {
                        issueUpdatedAt = "";
                    }
                    String issueWebLink;
                    if (issueObject == null || (issueWebLink = issueObject.optString("web_link")) == null) {
                        issueWebLink = "";
                    }
                    String issueDeepLink;
                    if (issueObject == null || (issueDeepLink = issueObject.optString("deep_link")) == null) {
                        issueDeepLink = "";
                    }
                    String subscribe;
                    if (issueObject == null || (subscribe = issueObject.optString("subscribe")) == null) {
                        subscribe = "";
                    }
                    String issuePrice;
                    if (issueObject == null || (issuePrice = issueObject.optString("price")) == null) {
                        issuePrice = "";
                    }
                    String issues;
                    if (issueObject == null || (issues = issueObject.optString("issues")) == null) {
                        issues = "";
                    }
                    String issueRegion;
                    if (issueObject == null || (issueRegion = issueObject.optString("region")) == null) {
                        issueRegion = "";
                    }
                    String issueLanguage;
                    if (issueObject == null || (issueLanguage = issueObject.optString("language")) == null) {
                        issueLanguage = "";
                    }
                    int likesCount = issueObject == null ? 0 : issueObject.optInt("likes_count");
                    int reviewsCount = issueObject == null ? 0 : issueObject.optInt("reviews_count");
                    JSONObject issueCoverObject = issueObject == null ? null : issueObject.optJSONObject("cover");
                    String cover_sm;
                    if (issueCoverObject == null || (cover_sm = issueCoverObject.optString("sm")) == null) {
                        cover_sm = "";
                    }
                    String cover_md;
                    if (issueCoverObject == null || (cover_md = issueCoverObject.optString("md")) == null) {
                        cover_md = "";
                    }
                    String cover_lg;
                    if (issueCoverObject == null || (cover_lg = issueCoverObject.optString("lg")) == null) {
                        cover_lg = "";
                    }
                    String cover_xl;
                    if (issueCoverObject == null || (cover_xl = issueCoverObject.optString("xl")) == null) {
                        cover_xl = "";
                    }
                    ResponsiveImage cover = new ResponsiveImage(cover_sm, cover_md, cover_lg, cover_xl);
                    // The issue's url argument is whichever cover URL ResponsiveImage.getUrl
                    // returns.
                    String url = cover.getUrl();
                    JSONObject statusObject = issueObject == null ? null : issueObject.optJSONObject("status");
                    boolean purchased = statusObject == null ? false : statusObject.optBoolean("purchased");
                    boolean subscribed = statusObject == null ? false : statusObject.optBoolean("subscribed");
                    boolean canComment = statusObject == null ? false : statusObject.optBoolean("can_comment");
                    boolean hasPreview = statusObject == null ? false : statusObject.optBoolean("has_preview");
                    boolean liked = statusObject == null ? false : statusObject.optBoolean("liked");
                    boolean isBookmarked = statusObject == null ? false : statusObject.optBoolean("is_bookmarked");
                    IssueStatus status = new IssueStatus(purchased, subscribed, canComment, hasPreview, liked, isBookmarked);
                    JSONObject issueMagazineObject = issueObject == null ? null : issueObject.optJSONObject("magazine");
                    ArrayList<MinifiedIssue> items = new ArrayList<>();
                    // getInt throws when the magazine has no id; the other magazine fields fall
                    // back to defaults.
                    int magazineId = issueMagazineObject == null ? 0 : issueMagazineObject.getInt("id");
                    String magazineName;
                    if (issueMagazineObject == null || (magazineName = issueMagazineObject.optString("name")) == null) {
                        magazineName = "";
                    }
                    String publisherName;
                    if (issueMagazineObject == null || (publisherName = issueMagazineObject.optString("publisher_name")) == null) {
                        publisherName = "";
                    }
                    String magazineDescription;
                    if (issueMagazineObject == null || (magazineDescription = issueMagazineObject.optString("description")) == null) {
                        magazineDescription = "";
                    }
                    boolean isFollowed = issueMagazineObject == null ? false : issueMagazineObject.optBoolean("is_followed");
                    JSONObject logoObject;
                    String logoSm;
                    // Only the small logo size is kept; it becomes empty when the logo object or
                    // its sm entry is missing.
                    if (issueMagazineObject == null || (logoObject = issueMagazineObject.optJSONObject("logo")) == null
                            || (logoSm = logoObject.optString("sm")) == null) {
                        logoSm = "";
                    }
                    JSONArray itemsArray = issueMagazineObject == null ? null : issueMagazineObject.optJSONArray("items");
                    JSONArray issueItemsArray = itemsArray == null ? new JSONArray() : itemsArray;
                    int itemCount = issueItemsArray.length();
                    for (int i = 0; i < itemCount; i++) {
                        JSONObject itemObject = issueItemsArray.optJSONObject(i);
                        int itemId = itemObject == null ? 0 : itemObject.optInt("id");
                        String itemTitle;
                        if (itemObject == null || (itemTitle = itemObject.optString("title")) == null) {
                            itemTitle = "";
                        }
                        String itemName;
                        if (itemObject == null || (itemName = itemObject.optString("name")) == null) {
                            itemName = "";
                        }
                        String itemDescription;
                        if (itemObject == null || (itemDescription = itemObject.optString("description")) == null) {
                            itemDescription = "";
                        }
                        JSONObject itemCover = itemObject == null ? null : itemObject.optJSONObject("cover");
                        String itemSm;
                        if (itemCover == null || (itemSm = itemCover.optString("sm")) == null) {
                            itemSm = "";
                        }
                        String itemMd;
                        if (itemCover == null || (itemMd = itemCover.optString("md")) == null) {
                            itemMd = "";
                        }
                        String itemLg;
                        if (itemCover == null || (itemLg = itemCover.optString("lg")) == null) {
                            itemLg = "";
                        }
                        String itemXl;
                        if (itemCover == null || (itemXl = itemCover.optString("xl")) == null) {
                            itemXl = "";
                        }
                        // The thumbnail size depends on the device: md on tablets, sm otherwise.
                        String thumbnail = ((DeviceInfoPreferences) DeviceInfoPreferences.holder.requireInstance()).isTablet() ? itemMd : itemSm;
                        String itemDeepLink;
                        if (itemObject == null || (itemDeepLink = itemObject.optString("deep_link")) == null) {
                            itemDeepLink = "";
                        }
                        double itemSize = itemObject == null ? 0.0 : itemObject.optDouble("size");
                        // The other MinifiedIssue arguments are fixed at 0L, false, false and 512,
                        // the same as in loadIssue.
                        items.add(new MinifiedIssue(itemId, itemTitle, itemName, itemDescription, thumbnail, itemDeepLink, 0L, itemSize, false, false, 512));
                    }
                    MagazineInfo magazine = new MagazineInfo(magazineId, magazineName, publisherName, magazineDescription, isFollowed, logoSm, items);
                    long downloadedAt = issueObject == null ? 0L : issueObject.optLong("downloaded_at");
                    // optDouble returns NaN for a missing size, and that case is stored as 0.0.
                    double size = issueObject == null || Double.isNaN(issueObject.optDouble("size")) ? 0.0 : issueObject.optDouble("size");
                    // The fixed 0, empty-string and empty-string arguments match the ones
                    // loadIssue passes.
                    activity1.issue = new Issue(id, issueName, issueDescription, issueUpdatedAt, issueWebLink, issueDeepLink, subscribe,
                            issuePrice, issues, issueRegion, issueLanguage, likesCount, reviewsCount, url, status, cover, magazine, 0,
                            "", "", downloadedAt, size);
                    PublicationActivity activity2 = PublicationActivity.this;
                    Issue issueRef = activity2.issue;
                    IssueStatus subscribedStatus;
                    // Subscribed or purchased issues load page events and extra pages. Any other
                    // issue gets a trailing subscribe page instead and never calls loadPageEvents
                    // on this path.
                    if (issueRef != null && (subscribedStatus = issueRef.status) != null && subscribedStatus.subscribed) {
                        activity2.loadPageEvents();
                    } else {
                        IssueStatus purchasedStatus;
                        if (issueRef != null && (purchasedStatus = issueRef.status) != null && purchasedStatus.purchased) {
                            activity2.loadPageEvents();
                        } else {
                            BookState state = activity2.publicationData;
                            if (state != null) {
                                ArrayList<BookPage> chapters = state.chapters;
                                String subscribeText = activity2.getString(R.string.subscribe);
                                String previewKey = activity2.getString(R.string.preview_key);
                                // The appended page's fifth argument is the chapter count taken
                                // before the add, which equals the index it lands at. With three
                                // readable chapters it gets 3.
                                int chapterTotal = state.chapters.size();
                                chapters.add(new BookPage(0, previewKey, "", "", chapterTotal, subscribeText, "", "", false, null, "", false,
                                        false));
                            }
                        }
                    }
                    // setupViews runs on both branches, after any subscribe page is added, so the
                    // new adapters include it.
                    PublicationActivity.this.setupViews();
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        };
        request.responseType = 2;
        request.callback = callback;
        RequestQueue.getInstance().add(request);
    }

    /**
     * Opens the issue at pageId and applies the reply. It builds the reading triggers from the
     * events array and inserts extra pages into the chapter list at their order. It then reselects
     * the page whose chapter number equals pageId and refreshes the pager adapter.
     */
    public final void loadPageEvents() {
        Pair[] pairs = new Pair[1];
        pairs[0] = new Pair<>(getString(R.string.page_key), Integer.valueOf(pageId));
        HashMap map = MapsKt.hashMapOf(pairs);
        ApiRequest request = ApiClient.getInstance().openIssue(issueId, map, "PublicationActivity");
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray additionalPages = null;
                    JSONArray eventsArray;
                    if (response == null) {
                        eventsArray = null;
                    } else {
                        // getJSONArray throws when the events key is absent, which ends the
                        // callback through sneakyThrow before the extra pages are read.
                        eventsArray = response.getJSONArray(PublicationActivity.this.getString(R.string.events_key));
                    }
                    if (eventsArray != null) {
                        PublicationActivity activity = PublicationActivity.this;
                        // every stays -1 when no on-every event arrives.
                        int every = -1;
                        ArrayList<Integer> pageEvents = new ArrayList<>();
                        ArrayList<Integer> percentEvents = new ArrayList<>();
                        int eventCount = eventsArray.length();
                        for (int i = 0; i < eventCount; i++) {
                            String event = eventsArray.getString(i);
                            // Events have the form "<trigger>:<value>".
                            List<String> parts = StringsKt.split(event, new String[]{":"}, false, 0);
                            // For example, on-percent:50 gives the trigger on-percent and the
                            // value 50. An event without a colon makes get(1) throw, and a
                            // non-numeric value makes parseInt throw NumberFormatException.
                            int value = Integer.parseInt(parts.get(1));
                            // Unknown trigger names are skipped, and a repeated on-every keeps the
                            // last value.
                            switch (parts.get(0)) {
                                case "on-every":
                                    every = value;
                                    break;
                                case "on-percent":
                                    percentEvents.add(Integer.valueOf(value));
                                    break;
                                case "on-page":
                                    pageEvents.add(Integer.valueOf(value));
                                    break;
                                default:
                                    break;
                            }
                        }
                        // onPageSelected later reads onPages and onPercent from this ReadingMarks.
                        activity.pageTriggers = new ReadingMarks(every, pageEvents, percentEvents);
                    }
                    if (response != null) {
                        additionalPages = response.getJSONArray(PublicationActivity.this.getString(R.string.additional_pages_key));
                    }
                    if (additionalPages != null) {
                        int pageCount = additionalPages.length();
                        for (int i = 0; i < pageCount; i++) {
                            JSONObject additionalChapterObject = additionalPages.getJSONObject(i);
                            int id = additionalChapterObject == null ? 0 : additionalChapterObject.optInt("id");
                            String name;
                            if (additionalChapterObject == null || (name = additionalChapterObject.optString("name")) == null) {
                                name = "";
                            }
                            String title;
                            if (additionalChapterObject == null || (title = additionalChapterObject.optString("title")) == null) {
                                title = "";
                            }
                            String type;
                            if (additionalChapterObject == null || (type = additionalChapterObject.optString("type")) == null) {
                                type = "";
                            }
                            String url;
                            if (additionalChapterObject == null || (url = additionalChapterObject.optString("url")) == null) {
                                url = "";
                            }
                            String screenshot;
                            if (additionalChapterObject == null || (screenshot = additionalChapterObject.optString("screenshot")) == null) {
                                screenshot = "";
                            }
                            String fit;
                            if (additionalChapterObject == null || (fit = additionalChapterObject.optString("fit")) == null) {
                                fit = "";
                            }
                            int pageNumber = additionalChapterObject == null ? 0 : additionalChapterObject.optInt("page_number");
                            // additionalPage.order is used below as the insertion index in
                            // chapters. An order larger than the current list size makes add
                            // throw.
                            BookChapter additionalPage = new BookChapter(id, name, title, type, url, screenshot, fit, pageNumber);
                            BookState state = PublicationActivity.this.publicationData;
                            if (state != null) {
                                ArrayList<BookPage> chapters = state.chapters;
                                if (chapters != null) {
                                    // Each insert shifts later chapters one place to the right, so
                                    // the pager positions of existing chapters change while
                                    // chapterIndex stays the same.
                                    chapters.add(additionalPage.order,
                                            new BookPage(0, "", "", "", 0, "", "", "", true, additionalPage, "", false, false));
                                }
                            }
                        }
                    }
                    PublicationActivity activity = PublicationActivity.this;
                    BookState state = activity.publicationData;
                    if (state != null) {
                        ArrayList<BookPage> chapters = state.chapters;
                        if (chapters != null) {
                            // Selection is matched by chapter number rather than by index, so it
                            // still finds the right page after the inserts.
                            for (BookPage bookPage : chapters) {
                                bookPage.isSelected = activity.pageId == bookPage.getChapterNumber();
                            }
                        }
                    }
                    ContentPagerAdapter adapter = PublicationActivity.this.pagerAdapter;
                    if (adapter != null) {
                        // Only the pager adapter is notified here; the two page lists are not.
                        adapter.notifyDataSetChanged();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            @Override
            public void onError(ApiResponse response) {}
        };
        request.responseType = 2;
        request.callback = callback;
        RequestQueue.getInstance().add(request);
    }

    /**
     * Returns the title of the chapter at index, or an empty string when there is no data or no
     * title. An out-of-range index throws. onWebPageLoaded uses this name to mark the page read.
     */
    public final String getPageName(int index) {
        BookState state = publicationData;
        String name = "";
        if (state != null) {
            ArrayList<BookPage> chapters = state.chapters;
            if (chapters != null) {
                BookPage bookPage = chapters.get(index);
                if (bookPage != null) {
                    String title = bookPage.getChapterTitle();
                    if (title != null) {
                        name = title;
                    }
                }
            }
        }
        return name;
    }

    /**
     * Like counterpart of setBookmarkState. It sets isLiked on the chapter at chapterIndex and
     * updates the like icon and label, without any request, and it has the same index
     * precondition.
     */
    public final void setLikeState(boolean likeState) {
        BookState publicationData = this.publicationData;
        BookPage page = null;
        BookPage bookPage;
        ArrayList<BookPage> chapters;
        if (publicationData != null && (chapters = publicationData.chapters) != null) {
            bookPage = chapters.get(chapterIndex);
        } else {
            bookPage = null;
        }
        if (bookPage != null) {
            bookPage.isLiked = likeState;
        }
        ((ImageView) findViewById(R.id.mImageViewLikeIcon)).setSelected(likeState);
        ((TextView) findViewById(R.id.mTextViewLikeText))
                .setText(getString(likeState ? R.string.liked : R.string.like));
        BookState publicationData2 = this.publicationData;
        if (publicationData2 != null) {
            ArrayList<BookPage> chapters2 = publicationData2.chapters;
            if (chapters2 != null) {
                page = chapters2.get(chapterIndex);
            }
        }
        if (page != null) {
            page.isLiked = likeState;
        }
    }

    /**
     * Builds the issue from the downloaded copy when LibraryPreferences has issueId, and otherwise
     * goes straight to loadIssueFromNetwork. The offline path reads the metadata JSON from
     * preferences and needs config.json in the download folder. If config.json is absent, it
     * reports the issue as not found through finishIfNoIssue and returns. When the device is
     * online, it also starts a network rebuild after the offline setup.
     */
    public final void loadIssue() {
        try {
            InstanceHolder libraryHolder = LibraryPreferences.holder;
            if (((LibraryPreferences) libraryHolder.requireInstance()).hasItem(issueId)) {
                showLoading();
                // The library metadata uses the same field names as the network issue object, read
                // here from the root object without a null guard on it.
                JSONObject jsonObject = ((LibraryPreferences) libraryHolder.requireInstance()).getItemJson(issueId);
                int id = jsonObject.optInt("id");
                String name = jsonObject.optString("name");
                String issueName = name == null ? "" : name;
                String description = jsonObject.optString("description");
                String issueDescription = description == null ? "" : description;
                String updatedAt = jsonObject.optString("updated_at");
                String issueUpdatedAt = updatedAt == null ? "" : updatedAt;
                String webLink = jsonObject.optString("web_link");
                String issueWebLink = webLink == null ? "" : webLink;
                String deepLink = jsonObject.optString("deep_link");
                String issueDeepLink = deepLink == null ? "" : deepLink;
                String subscribe = jsonObject.optString("subscribe");
                String issueSubscribe = subscribe == null ? "" : subscribe;
                String price = jsonObject.optString("price");
                String issuePrice = price == null ? "" : price;
                String issues = jsonObject.optString("issues");
                String issueIssues = issues == null ? "" : issues;
                String region = jsonObject.optString("region");
                String issueRegion = region == null ? "" : region;
                String language = jsonObject.optString("language");
                String issueLanguage = language == null ? "" : language;
                int likesCount = jsonObject.optInt("likes_count");
                int reviewsCount = jsonObject.optInt("reviews_count");
                JSONObject cover = jsonObject.optJSONObject("cover");
                String sm;
                if (cover == null || (sm = cover.optString("sm")) == null) {
                    sm = "";
                }
                String md;
                if (cover == null || (md = cover.optString("md")) == null) {
                    md = "";
                }
                String lg;
                if (cover == null || (lg = cover.optString("lg")) == null) {
                    lg = "";
                }
                String xl;
                if (cover == null || (xl = cover.optString("xl")) == null) {
                    xl = "";
                }
                ResponsiveImage coverImage = new ResponsiveImage(sm, md, lg, xl);
                String url = coverImage.getUrl();
                JSONObject status = jsonObject.optJSONObject("status");
                boolean purchased = status == null ? false : status.optBoolean("purchased");
                boolean subscribed = status == null ? false : status.optBoolean("subscribed");
                boolean canComment = status == null ? false : status.optBoolean("can_comment");
                boolean hasPreview = status == null ? false : status.optBoolean("has_preview");
                boolean liked = status == null ? false : status.optBoolean("liked");
                boolean isBookMarked = status == null ? false : status.optBoolean("is_bookmarked");
                IssueStatus issueStatus = new IssueStatus(purchased, subscribed, canComment, hasPreview, liked, isBookMarked);
                JSONObject mag = jsonObject.optJSONObject("magazine");
                ArrayList<MinifiedIssue> items = new ArrayList<>();
                int magazineId = mag == null ? 0 : mag.getInt("id");
                String magazineName;
                if (mag == null || (magazineName = mag.optString("name")) == null) {
                    magazineName = "";
                }
                String publisherName;
                if (mag == null || (publisherName = mag.optString("publisher_name")) == null) {
                    publisherName = "";
                }
                String desc;
                if (mag == null || (desc = mag.optString("description")) == null) {
                    desc = "";
                }
                boolean isFollowed = mag == null ? false : mag.optBoolean("is_followed");
                JSONObject logoObject;
                String smLogo;
                if (mag == null || (logoObject = mag.optJSONObject("logo")) == null
                        || (smLogo = logoObject.optString("sm")) == null) {
                    smLogo = "";
                }
                JSONArray array = mag == null ? null : mag.optJSONArray("items");
                JSONArray itemsArray = array == null ? new JSONArray() : array;
                int itemsArrayLength = itemsArray.length();
                // Fallback used when size is NaN.
                double defaultSize = 0.0;
                for (int i = 0; i < itemsArrayLength; i++) {
                    JSONObject item = itemsArray.optJSONObject(i);
                    int itemId = item == null ? 0 : item.optInt("id");
                    String itemTitle;
                    if (item == null || (itemTitle = item.optString("title")) == null) {
                        itemTitle = "";
                    }
                    String itemName;
                    if (item == null || (itemName = item.optString("name")) == null) {
                        itemName = "";
                    }
                    String itemDescription;
                    if (item == null || (itemDescription = item.optString("description")) == null) {
                        itemDescription = "";
                    }
                    JSONObject coverItem = item == null ? null : item.optJSONObject("cover");
                    String itemSm;
                    if (coverItem == null || (itemSm = coverItem.optString("sm")) == null) {
                        itemSm = "";
                    }
                    String itemMd;
                    if (coverItem == null || (itemMd = coverItem.optString("md")) == null) {
                        itemMd = "";
                    }
                    String itemLg;
                    if (coverItem == null || (itemLg = coverItem.optString("lg")) == null) {
                        itemLg = "";
                    }
                    String itemXl;
                    if (coverItem == null || (itemXl = coverItem.optString("xl")) == null) {
                        itemXl = "";
                    }
                    String thumbnail = ((DeviceInfoPreferences) DeviceInfoPreferences.holder.requireInstance()).isTablet() ? itemMd : itemSm;
                    String itemDeepLink;
                    if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                        itemDeepLink = "";
                    }
                    double itemSize = item == null ? 0.0 : item.optDouble("size");
                    items.add(new MinifiedIssue(itemId, itemTitle, itemName, itemDescription, thumbnail, itemDeepLink, 0L, itemSize, false, false, 512));
                }
                MagazineInfo magazine = new MagazineInfo(magazineId, magazineName, publisherName, desc, isFollowed, smLogo, items);
                long downloadedAt = jsonObject.optLong("downloaded_at");
                double size = !Double.isNaN(jsonObject.optDouble("size")) ? jsonObject.optDouble("size") : defaultSize;
                issue = new Issue(id, issueName, issueDescription, issueUpdatedAt, issueWebLink, issueDeepLink, issueSubscribe,
                        issuePrice, issueIssues, issueRegion, issueLanguage, likesCount, reviewsCount, url, issueStatus, coverImage,
                        magazine, 0, "", "", downloadedAt, size);
                String path = DownloadManager.getInstance().getPath(issueId) + "/";
                String configPath = path + "config.json";
                // Without config.json the pages cannot be read from disk, so IssueNotFound is
                // posted and the activity finishes. hideLoading below is not reached on this path.
                if (!new File(configPath).exists()) {
                    finishIfNoIssue();
                    return;
                }
                configFile = new BookConfig(path);
                // The cookie list stays empty for pages read from local files.
                ArrayList<Cookie> cookies = new ArrayList<>();
                ArrayList<BookPage> list = new ArrayList<>();
                String baseUrl = "file://" + path;
                JSONArray chaptersArray = configFile.chapters;
                int n = chaptersArray.length();
                for (int i = 0; i < n; i++) {
                    BookPage.BookPageBuilder builder = new BookPage.BookPageBuilder();
                    builder.baseUrl = baseUrl;
                    // Offline chapters get empty bookmark and like arrays, so none starts out
                    // bookmarked or liked. Unlike the network path, no canRead filter or
                    // first-page selection is applied.
                    builder.parse(chaptersArray.optJSONObject(i), new JSONArray(), new JSONArray());
                    list.add(builder.build());
                }
                publicationData = new BookState(cookies, list);
                // The page-events request is queued first. Its reply updates pagerAdapter, which
                // setupViews creates right after.
                loadPageEvents();
                setupViews();
                // When a network is available, a second rebuild is requested. Its reply replaces
                // publicationData and issue and calls setupViews again.
                if (isNetworkAvailable(false)) {
                    loadIssueFromNetwork();
                }
                // This runs after the showLoading inside loadIssueFromNetwork, so the loader is
                // hidden while that refresh is still pending.
                hideLoading();
            } else {
                loadIssueFromNetwork();
            }
        } catch (Throwable t) {
            // JSON and file exceptions from either path are rethrown unchecked.
            throw sneakyThrow(t);
        }
    }

    /**
     * Marks the current page bookmarked locally, then sends a PUT with the issue id and page
     * number. A success shows the reply's message in a snackbar. A failure is silent and leaves
     * the local state set.
     */
    public final void addBookmark(int pageNumber) {
        Pair[] pairs = new Pair[2];
        pairs[0] = new Pair<>(getString(R.string.issue_id_key), String.valueOf(issueId));
        pairs[1] = new Pair<>(getString(R.string.page_number_key), String.valueOf(pageNumber));
        HashMap map = MapsKt.hashMapOf(pairs);
        setBookmarkState(true);
        ApiRequest request = ApiClient.getInstance().newPutRequestWithParams("https://reader.example/api/mnsp/v1/bookmark", map, "PublicationActivity");
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onError(ApiResponse response) {}

            @Override
            public void onSuccess(JSONObject response) {
                PublicationActivity.showSuccessSnackbar(PublicationActivity.this, response);
            }
        };
        request.responseType = 2;
        request.callback = callback;
        RequestQueue.getInstance().add(request);
    }

    /**
     * Binds publicationData to the pager and to both page lists, and syncs the bookmark and like
     * controls to the chapter at chapterIndex. Each load calls it, so the adapters are created
     * anew every time rather than updated.
     */
    public final void setupViews() {
        Locale locale;
        Issue issueRef = this.issue;
        String string = issueRef == null ? null : issueRef.language;
        // Derives a Locale from the issue language. The zh_cn and zh_tw resource strings map to
        // simplified and traditional Chinese, any other code goes to new Locale, and a null
        // language uses the en string.
        if (Objects.equals(string, getString(R.string.zh_cn))) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (Objects.equals(string, getString(R.string.zh_tw))) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else {
            issueRef = this.issue;
            String locString = issueRef == null ? null : issueRef.language;
            if (locString == null) {
                locString = getString(R.string.en);
            }
            locale = new Locale(locString);
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // A fresh ContentPagerAdapter wraps the current publicationData and issueId on each call.
        pagerAdapter = new ContentPagerAdapter(this, supportFragmentManager, publicationData, issueId);
        ((WebViewPager) findViewById(R.id.mWebViewPager)).setAdapter(pagerAdapter);
        ((WebViewPager) findViewById(R.id.mWebViewPager))
                .setPageMargin(getResources().getDimensionPixelSize(R.dimen.space));
        BookState state = publicationData;
        if (state != null) {
            ArrayList<BookPage> entries = state.chapters;
            if (entries != null) {
                int loopCounter = 0;
                // Finds the chapter whose number equals pageId, jumps the pager there without
                // animation, and marks it selected. The page adapters notified here are the ones
                // from an earlier call, since new ones are made after the loop; on the first call
                // both are null.
                for (BookPage bookPage : entries) {
                    if (bookPage.getChapterNumber() == pageId) {
                        ((WebViewPager) findViewById(R.id.mWebViewPager)).setCurrentItem(loopCounter, false);
                        BookState current = publicationData;
                        ArrayList<BookPage> chapters;
                        BookPage page;
                        if (current != null && (chapters = current.chapters) != null) {
                            page = chapters.get(loopCounter);
                        } else {
                            page = null;
                        }
                        if (page != null) {
                            page.isSelected = true;
                        }
                        RecyclerView.Adapter adapter = pagesAdapter;
                        if (adapter != null) {
                            adapter.notifyItemChanged(loopCounter);
                        }
                        RecyclerView.Adapter listAdapter = pagesListAdapter;
                        if (listAdapter != null) {
                            listAdapter.notifyItemChanged(loopCounter);
                        }
                    }
                    loopCounter++;
                }
            }
        }
        // The strip and the contents list get different listeners, PagerListener and
        // LikePagerListener, each holding this activity.
        pagesAdapter = new PageAdapter(issueId, layoutMode, publicationData, new PagerListener(this));
        pagesListAdapter = new PageAdapter(issueId, layoutMode, publicationData, new LikePagerListener(this));
        ((RecyclerView) findViewById(R.id.mRecyclerViewPages)).setLayoutManager(new LinearLayoutManager(this, 0, false));
        PageAdapter pages = pagesAdapter;
        if (pages != null) {
            // viewType is set before setAdapter, so the first bind already uses the strip layout.
            pages.viewType = 1;
        }
        ((RecyclerView) findViewById(R.id.mRecyclerViewPages)).setAdapter(pagesAdapter);
        RecyclerView.Adapter adapter = pagesAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        ((RecyclerView) findViewById(R.id.mRecyclerViewPagesList)).setLayoutManager(new LinearLayoutManager(this, 1, false));
        PageAdapter pagesList = pagesListAdapter;
        if (pagesList != null) {
            pagesList.viewType = 2;
        }
        ((RecyclerView) findViewById(R.id.mRecyclerViewPagesList)).setAdapter(pagesListAdapter);
        RecyclerView.Adapter listAdapter = pagesListAdapter;
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        ImageView bookmarkIcon = (ImageView) findViewById(R.id.mImageViewBookmarkIcon);
        BookState state1 = publicationData;
        ArrayList<BookPage> chapters1;
        BookPage page1;
        boolean bookmarked;
        // The bookmark and like controls read the chapter at chapterIndex, which this method does
        // not change. It can differ from the page selected through pageId above.
        if (state1 != null && (chapters1 = state1.chapters) != null && (page1 = chapters1.get(chapterIndex)) != null) {
            bookmarked = page1.isBookmarked;
        } else {
            bookmarked = false;
        }
        bookmarkIcon.setSelected(bookmarked);
        TextView bookmarkText = (TextView) findViewById(R.id.mTextViewBookmarkText);
        BookState state2 = publicationData;
        ArrayList<BookPage> chapters2;
        BookPage page2;
        boolean bookmarkedText;
        if (state2 != null && (chapters2 = state2.chapters) != null && (page2 = chapters2.get(chapterIndex)) != null && page2.isBookmarked) {
            bookmarkedText = true;
        } else {
            bookmarkedText = false;
        }
        bookmarkText.setText(getString(bookmarkedText ? R.string.page_bookmarked : R.string.bookmark));
        ImageView likeIcon = (ImageView) findViewById(R.id.mImageViewLikeIcon);
        BookState state3 = publicationData;
        ArrayList<BookPage> chapters3;
        BookPage page3;
        boolean liked;
        if (state3 != null && (chapters3 = state3.chapters) != null && (page3 = chapters3.get(chapterIndex)) != null) {
            liked = page3.isLiked;
        } else {
            liked = false;
        }
        likeIcon.setSelected(liked);
        TextView likeText = (TextView) findViewById(R.id.mTextViewLikeText);
        BookState state4 = publicationData;
        ArrayList<BookPage> chapters4;
        BookPage page4;
        boolean likedText = true;
        if (state4 == null || (chapters4 = state4.chapters) == null || (page4 = chapters4.get(chapterIndex)) == null || !page4.isLiked) {
            likedText = false;
        }
        likeText.setText(getString(likedText ? R.string.liked : R.string.like));
        ((FrameLayout) findViewById(R.id.mFrameLayoutNoInternet)).setVisibility(View.GONE);
        // The read progress bar is hidden on the first chapter, the same rule that onPageSelected
        // applies.
        if (chapterIndex == 0) {
            ((ProgressBar) findViewById(R.id.readProgress)).setVisibility(View.GONE);
        }
    }

    /**
     * Shows a guide overlay that focuses on view, using layout resId and the given shape. The
     * overlay cannot be cancelled. Its listener fills the card for the current guideStep and wires
     * the next and back buttons to GuideClickListener, with 0 for next and 1 for back. The overlay
     * is kept in guideView.
     */
    public final void showAppGuide(View view, int resId, ui.FocusShape focusShape) {
        wi.GuideConfig conf = new wi.GuideConfig();
        wi.GuideStyle labels = new wi.GuideStyle();
        conf.target = new wi.GuideTarget(view);
        conf.shape = focusShape;
        xi.GuideListener callback = new xi.GuideListener() {
            @Override
            public void onBind(View guideLayout) {
                PublicationActivity activity = PublicationActivity.this;
                Drawable drawable;
                String title;
                String description;
                String prevText;
                String nextText;
                // Steps 0 to 4 share the icon, title and next label and differ only in description
                // and first button. Step 0 offers close, and later steps offer back.
                switch (activity.guideStep) {
                    case 0:
                        drawable = ContextCompat.getDrawable(activity, R.drawable.ic_guide_read_icon);
                        title = activity.getString(R.string.app_guide_read);
                        description = activity.getString(R.string.desc_5);
                        prevText = activity.getString(R.string.close);
                        nextText = activity.getString(R.string.guide_next);
                        PublicationActivity.bindGuideView(activity, drawable, title, description, prevText, nextText, guideLayout);
                        break;
                    case 1:
                        drawable = ContextCompat.getDrawable(activity, R.drawable.ic_guide_read_icon);
                        title = activity.getString(R.string.app_guide_read);
                        description = activity.getString(R.string.desc_6);
                        prevText = activity.getString(R.string.app_guide_back);
                        nextText = activity.getString(R.string.guide_next);
                        PublicationActivity.bindGuideView(activity, drawable, title, description, prevText, nextText, guideLayout);
                        break;
                    case 2:
                        drawable = ContextCompat.getDrawable(activity, R.drawable.ic_guide_read_icon);
                        title = activity.getString(R.string.app_guide_read);
                        description = activity.getString(R.string.desc_7);
                        prevText = activity.getString(R.string.app_guide_back);
                        nextText = activity.getString(R.string.guide_next);
                        PublicationActivity.bindGuideView(activity, drawable, title, description, prevText, nextText, guideLayout);
                        break;
                    case 3:
                        drawable = ContextCompat.getDrawable(activity, R.drawable.ic_guide_read_icon);
                        title = activity.getString(R.string.app_guide_read);
                        description = activity.getString(R.string.desc_8);
                        prevText = activity.getString(R.string.app_guide_back);
                        nextText = activity.getString(R.string.guide_next);
                        PublicationActivity.bindGuideView(activity, drawable, title, description, prevText, nextText, guideLayout);
                        break;
                    case 4:
                        drawable = ContextCompat.getDrawable(activity, R.drawable.ic_guide_read_icon);
                        title = activity.getString(R.string.app_guide_read);
                        description = activity.getString(R.string.desc_9);
                        prevText = activity.getString(R.string.app_guide_back);
                        nextText = activity.getString(R.string.guide_next);
                        PublicationActivity.bindGuideView(activity, drawable, title, description, prevText, nextText, guideLayout);
                        break;
                    default:
                        break;
                }
                // findViewById returns null when the layout lacks these buttons, and
                // setOnClickListener would then throw.
                View nextButton = guideLayout.findViewById(R.id.mButtonNext);
                nextButton.setOnClickListener(new GuideClickListener(PublicationActivity.this, 0));
                View prevButton = guideLayout.findViewById(R.id.mButtonPrev);
                prevButton.setOnClickListener(new GuideClickListener(PublicationActivity.this, 1));
            }
        };
        conf.layoutId = resId;
        conf.listener = callback;
        conf.isCancelable = false;
        (guideView = new ui.GuideOverlay(this, conf, labels, null)).show();
    }

    /**
     * Claims a lottery code for promotionId with the entered email and phone. A signed-out user is
     * sent to sign-in first, with 401 under the activity_result_code extra. An email that fails
     * the pattern shows the invalid-email toast, and only a valid email reaches the phone check. A
     * phone of 7 characters, for example, shows the invalid-phone toast instead of sending.
     */
    public final void submitLotteryEntry() {
        if (!((UserPrefs) UserPrefs.holder.requireInstance()).isLogged()) {
            Intent intent = new Intent(this, SignInActivity.class);
            intent.putExtra(getString(R.string.activity_result_code), 401);
            signInLauncher.launch(intent, null);
            return;
        }
        int messageRes;
        // The email is checked first, so only the first failing check is reported.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            messageRes = R.string.invalid_email;
        } else {
            if (phone.length() >= 8) {
                showLoading();
                HashMap<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("phone", phone);
                ApiRequest request = ApiClient.getInstance().claimLotteryCode(promotionId, params, "PublicationActivity");
                ResponseCallback callback = new ResponseCallback() {
                    @Override
                    public void onError(ApiResponse response) {
                        // Turns a failure into an ErrorEvent carrying the status code and message.
                        // For a 422 it also carries the first message of each form field.
                        try {
                            PublicationActivity.this.hideLoading();
                            PublicationActivity activity = PublicationActivity.this;
                            FormErrors formErrors = null;
                            Integer code;
                            if (response == null) {
                                code = null;
                            } else {
                                code = response.statusCode;
                            }
                            String body;
                            if (response == null) {
                                body = null;
                            } else {
                                body = response.body;
                            }
                            // A null body, or one that is not a JSON object, leaves an empty
                            // object, so the message and field errors become empty strings.
                            JSONObject jsonObject = new JSONObject();
                            String message;
                            if (body == null) {
                                message = "";
                            } else {
                                // A non-JSON error body gives an empty message.
                                try {
                                    jsonObject = new JSONObject(body);
                                } catch (JSONException e) {
                                    jsonObject = new JSONObject();
                                }
                                message = jsonObject.optString("message");
                            }
                            // A 422 reply carries errors per field. Only the first entry of name,
                            // email, password, type and description is kept.
                            if (code != null && code.intValue() == 422) {
                                JSONObject errors = jsonObject.optJSONObject("errors");
                                JSONArray nameErrors;
                                String nameError;
                                if (errors == null || (nameErrors = errors.optJSONArray("name")) == null
                                        || (nameError = nameErrors.optString(0)) == null) {
                                    nameError = "";
                                }
                                JSONArray emailErrors;
                                String emailError;
                                if (errors == null || (emailErrors = errors.optJSONArray("email")) == null
                                        || (emailError = emailErrors.optString(0)) == null) {
                                    emailError = "";
                                }
                                JSONArray passwordErrors;
                                String passwordError;
                                if (errors == null || (passwordErrors = errors.optJSONArray("password")) == null
                                        || (passwordError = passwordErrors.optString(0)) == null) {
                                    passwordError = "";
                                }
                                JSONArray typeErrors;
                                String typeError;
                                if (errors == null || (typeErrors = errors.optJSONArray("type")) == null
                                        || (typeError = typeErrors.optString(0)) == null) {
                                    typeError = "";
                                }
                                JSONArray descriptionErrors;
                                String descriptionError;
                                if (errors == null || (descriptionErrors = errors.optJSONArray("description")) == null
                                        || (descriptionError = descriptionErrors.optString(0)) == null) {
                                    descriptionError = "";
                                }
                                formErrors = new FormErrors(nameError, emailError, passwordError, typeError, descriptionError);
                                message = jsonObject.optString("message");
                            }
                            // The event is built and not stored. onAnErrorHandler shows a dialog
                            // for ErrorEvent posts on the EventBus.
                            new ErrorEvent(activity, code, message, formErrors);
                        } catch (Throwable e) {
                            throw sneakyThrow(e);
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        PublicationActivity.this.hideLoading();
                        PublicationActivity activity = PublicationActivity.this;
                        // The reply's code appears as the lottery number in a success dialog whose
                        // button runs DismissDialogAction.
                        String code = response.optString(activity.getString(R.string.code_key));
                        LotterySuccessDialog lotterySuccessDialog = new LotterySuccessDialog(activity);
                        ((TextView) lotterySuccessDialog.mTextViewLotteryNumber.getValue()).setText(code);
                        DismissDialogAction action = new DismissDialogAction(activity);
                        ((Button) lotterySuccessDialog.mButton.getValue()).setOnClickListener(new ActionClickListener(action, lotterySuccessDialog));
                        lotterySuccessDialog.build().show();
                    }
                };
                request.responseType = 2;
                request.callback = callback;
                RequestQueue.getInstance().add(request);
                return;
            }
            messageRes = R.string.invalid_phone_number;
        }
        // Toast length 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this, getString(messageRes), 0).show();
    }

    /**
     * Logs a select_item event for the chapter at position as 15 key:value strings. They cover
     * publisher, magazine and issue identity, page title, promotion id, start and end times,
     * inactive time, reading mode, SSID and scroll percentages. Nothing is logged before reading
     * starts (readStartTime 0 or less), without data, or for a negative position. A position past
     * the list end makes get throw.
     */
    public final void sendReadingStats(int position) {
        if (readStartTime <= 0L) {
            return;
        }
        BookState state = publicationData;
        if (state != null) {
            Integer noPromotion = null;
            if (!(position > -1)) {
                state = null;
            }
            if (state != null) {
                BookPage page = state.chapters.get(position);
                TaskBase task = new WriteEventLogTask(this, "select_item");
                String[] args = new String[15];
                StringBuilder builder = new StringBuilder()
                        .append(getString(R.string.publisher_name_key)).append(':');
                Issue issue0 = issue;
                String publisherName;
                MagazineInfo magazine0;
                // publisher_name and publisher_id are read from the magazine, so they repeat
                // magazine_name and magazine_id.
                if (issue0 != null && (magazine0 = issue0.magazine) != null) {
                    publisherName = magazine0.name;
                } else {
                    publisherName = null;
                }
                // A missing issue or magazine appends the text null, since StringBuilder writes a
                // null object that way.
                args[0] = builder.append((Object) publisherName).toString();
                StringBuilder builder1 = new StringBuilder()
                        .append(getString(R.string.publisher_id_key)).append(':');
                Issue issue1 = issue;
                Integer publisherId;
                MagazineInfo magazine1;
                if (issue1 != null && (magazine1 = issue1.magazine) != null) {
                    publisherId = magazine1.id;
                } else {
                    publisherId = null;
                }
                args[1] = builder1.append(publisherId).toString();
                StringBuilder builder2 = new StringBuilder()
                        .append(getString(R.string.magazine_name_key)).append(':');
                Issue issue2 = issue;
                String magazineName;
                MagazineInfo magazine2;
                if (issue2 != null && (magazine2 = issue2.magazine) != null) {
                    magazineName = magazine2.name;
                } else {
                    magazineName = null;
                }
                args[2] = builder2.append((Object) magazineName).toString();
                StringBuilder builder3 = new StringBuilder()
                        .append(getString(R.string.magazine_id_key)).append(':');
                Issue issue3 = issue;
                Integer magazineId;
                MagazineInfo magazine3;
                if (issue3 != null && (magazine3 = issue3.magazine) != null) {
                    magazineId = magazine3.id;
                } else {
                    magazineId = null;
                }
                args[3] = builder3.append(magazineId).toString();
                StringBuilder builder4 = new StringBuilder()
                        .append(getString(R.string.issue_name_key)).append(':');
                Issue issue4 = issue;
                args[4] = builder4.append(issue4 == null ? (Object) null : (Object) issue4.name).toString();
                args[5] = getString(R.string.issue_id_key) + ":" + issueId;
                // The page_number entry carries the chapter title, not a number.
                args[6] = "page_number:" + page.getChapterTitle();
                BookChapter chapter = page.chapter;
                // Sends the id of the page's BookChapter, or null when the page has none.
                args[7] = "promotion_id:" + (chapter != null ? Integer.valueOf(chapter.id) : noPromotion);
                TimeUnit unit = TimeUnit.MILLISECONDS;
                // Both times are epoch seconds truncated from milliseconds; 123456 ms becomes 123.
                args[8] = "started_at:" + unit.toSeconds(readStartTime);
                args[9] = "ended_at:" + unit.toSeconds(System.currentTimeMillis());
                args[10] = "inactive_time:" + inactiveSeconds;
                args[11] = "reading:" + (page.isPreview() ? "preview" : "issue");
                args[12] = "ssid: " + MainActivity.lastWifiSsid;
                double hundred = 100;
                // Percentage of the content width scrolled. For example, scrollX 300 over width
                // 1200 gives 25, and the int cast truncates 33.3 to 33. A zero result, or the NaN
                // from zero scroll over a zero width, is reported as 100, so an unscrolled page
                // counts as fully scrolled.
                double xPercent = scrollX * hundred / previousContentWidth;
                args[13] = "scroll_x: "
                        + (int) (xPercent == 0.0 || Double.isNaN(xPercent) ? 100.0 : scrollX * hundred / previousContentWidth);
                // The vertical value follows the same rule as the horizontal one, written with the
                // branches swapped.
                double yPercent = scrollY * 100.0 / previousContentHeight;
                args[14] = "scroll_y: "
                        + (int) (yPercent != 0.0 && !Double.isNaN(yPercent) ? scrollY * 100.0 / previousContentHeight : 100.0);
                // task.execute receives all 15 strings at once.
                task.execute(args);
            }
        }
    }

    /**
     * Sends the chosen plan and this issue's id as a PUT to the subscribe path, with the loader
     * shown. PurchaseCallback handles the reply and is given productId.
     */
    @Override
    public void onPurchase(String planId, String productId) {
        String issueIdText = String.valueOf(issueId);
        showLoading();
        Pair[] pairs = new Pair[2];
        pairs[0] = new Pair<>(getString(R.string.plan_id_key), planId);
        pairs[1] = new Pair<>(getString(R.string.issue_id_key), issueIdText);
        HashMap map = MapsKt.hashMapOf(pairs);
        ApiRequest request = ApiClient.getInstance().newPutRequestWithParams("https://reader.example/api/mnsp/v1/subscribe", map, "PublicationActivity");
        PurchaseCallback callback = new PurchaseCallback(this, productId);
        request.responseType = 2;
        request.callback = callback;
        RequestQueue.getInstance().add(request);
    }

    /**
     * Finds the pager page tagged with index and, when it has a PDFView, loads the PDF at filepath
     * showing pages 0 and 1 with horizontal swiping. It fits to height in landscape and to width
     * otherwise. A page that is not currently attached to the pager has no view with that tag and
     * is skipped.
     */
    @Override
    public void loadPdfPage(int index, String filepath, boolean landscape) {
        FrameLayout layout = (FrameLayout) ((WebViewPager) findViewById(R.id.mWebViewPager))
                .findViewWithTag(index);
        if (layout != null) {
            PDFView pdfView = (PDFView) layout.findViewById(R.id.mPDFView);
            if (pdfView != null) {
                Uri uri = Uri.parse(filepath);
                pdfView.fromUri(uri).pages(0, 1).swipeHorizontal(true).enableAntialiasing(true)
                        .pageFitPolicy(landscape ? FitPolicy.HEIGHT : FitPolicy.WIDTH)
                        .onLoad(new PdfPageLoadListener(this, index)).load();
            }
        }
    }

    /**
     * Called when a pager page's web content has loaded. For the current chapter it marks the page
     * read, runs the page's start hook, measures the content and attaches a scroll listener. For
     * any other page it runs the page's reset hook and removes the element with id mep_ plus i for
     * each video i.
     */
    @Override
    public void onWebPageLoaded(int index, ExtendedWebView view) {
        if (chapterIndex == index) {
            String pageName = getPageName(index);
            ((ReadPagesPreferences) ReadPagesPreferences.holder.requireInstance()).markPageRead(issueId, pageName);
            if (view != null) {
                // The script calls the hook only when the page defines it as a function, so pages
                // without it are left alone.
                view.evaluateJavascript("javascript:if (typeof woovoo === \"function\") { woovoo();}", null);
            }
            // The offsets and sizes of the page before are moved into the fields that
            // sendReadingStats reads, before the new page's values replace them.
            scrollX = previousScrollX;
            scrollY = previousScrollY;
            previousContentHeight = contentHeight;
            previousContentWidth = contentWidth;
            currentWebView = null;
            currentWebView = view;
            Ref.DoubleRef verticalSpace = new Ref.DoubleRef();
            Ref.DoubleRef horizontalSpace = new Ref.DoubleRef();
            if (view != null) {
                contentHeight = Math.floor(view.getContentHeight());
                contentWidth = Math.floor(view.getContentWidth());
                // Scrollable space is content size minus view size. A content height of 2400 in a
                // 1600 view leaves 800, and a content width equal to the view width leaves 0.
                verticalSpace.element = Math.floor(view.getContentHeight()) - view.getHeight();
                horizontalSpace.element = Math.floor(view.getContentWidth()) - view.getWidth();
            }
            previousScrollY = 0.0;
            previousScrollX = 0.0;
            // Pages that cannot scroll count as fully read.
            if (verticalSpace.element <= 0.0 && horizontalSpace.element <= 0.0) {
                ((ProgressBar) findViewById(R.id.readProgress)).setProgress(100);
            }
            // View.setOnScrollChangeListener exists from API 23, so older devices get no scroll
            // tracking.
            if (Build.VERSION.SDK_INT >= 23) {
                WebView webView = currentWebView;
                // The Ref holders pass the two space values into the listener.
                if (webView != null) {
                    webView.setOnScrollChangeListener(new ScrollProgressListener(this, verticalSpace, horizontalSpace));
                }
            }
        } else {
            if (view != null) {
                view.evaluateJavascript("javascript:if (typeof woovoo_reset === \"function\") { woovoo_reset();}", null);
            }
            if (view != null) {
                view.evaluateJavascript("$('video').each(function (i) {\n    $(\"#mep_\" + i).remove();\n})", null);
            }
        }
    }

    /**
     * Receives ErrorEvent posts on the main thread while registered, between onStart and onStop.
     * It shows the message with a space on each side in an option dialog with a close label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onAnErrorHandler(ErrorEvent mAnErrorHandler) {
        String message = " " + mAnErrorHandler.message + " ";
        String closeText = getString(R.string.close);
        showOptionDialog(message, closeText, true);
    }

    /**
     * Back first closes an open bottom bar. Only with the bar hidden does it set the ISSUE_NOTIFY
     * result and continue with default back handling.
     */
    @Override
    public void onBackPressed() {
        if (bottomBarVisible) {
            setBottomBarVisible(false);
        } else {
            setResult(getResources().getInteger(R.integer.ISSUE_NOTIFY));
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * Dispatches on the raw view ids registered in onCreate. The cases reload, hide or show the
     * bottom bar, finish with a result, toggle the bookmark or like, or switch between the
     * contents and pages tabs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131362231:
                reloadActivity();
                break;
            case 2131362289:
            case 2131362290:
                // Two different views both close the bottom bar.
                setBottomBarVisible(false);
                break;
            case 2131362294:
                // Leaves with the ISSUE_NOTIFY result, the same as back with the bar hidden.
                setResult(getResources().getInteger(R.integer.ISSUE_NOTIFY));
                finish();
                break;
            case 2131362310:
                setBottomBarVisible(true);
                break;
            // The icon's selected state decides between add and remove. The current page's
            // number is sent, as the bookmarked_pages of the reply name pages.
            case 2131362403:
                if (((ImageView) findViewById(R.id.mImageViewBookmarkIcon)).isSelected()) {
                    removeBookmark(publicationData.chapters.get(chapterIndex).pageNumber);
                    break;
                }
                addBookmark(publicationData.chapters.get(chapterIndex).pageNumber);
                break;
            // Switches to the contents tab by showing the contents list and hiding the page strip
            // and the saved row. The two tab labels get fixed colours.
            case 2131362407:
                ((TextView) findViewById(R.id.mTextViewContentB)).setTextColor(-16777216);
                ((TextView) findViewById(R.id.mTextViewPagesB)).setTextColor(-7829368);
                ((ImageView) findViewById(R.id.mImageViewContentB)).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.mImageViewSelectedPageB)).setVisibility(View.GONE);
                ((RecyclerView) findViewById(R.id.mRecyclerViewPagesList)).setVisibility(View.VISIBLE);
                ((RecyclerView) findViewById(R.id.mRecyclerViewPages)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.mLinnerLayoutSavedB)).setVisibility(View.GONE);
                break;
            case 2131362411: {
                // An already liked page sends a GET handled by UnlikeCallback, with no local
                // change made here first. A like sets the local state first and then sends a PUT
                // whose reply is ignored by NoOpCallback. Both send the current page's number
                // under the page key.
                if (((ImageView) findViewById(R.id.mImageViewLikeIcon)).isSelected()) {
                    Pair[] pairs = new Pair[2];
                    pairs[0] = new Pair<>(getString(R.string.issue_id_key), String.valueOf(issueId));
                    pairs[1] = new Pair<>(getString(R.string.page_key), String.valueOf(publicationData.chapters.get(chapterIndex).pageNumber));
                    HashMap map = MapsKt.hashMapOf(pairs);
                    ApiRequest request = ApiClient.getInstance().newGetRequestWithParams("https://reader.example/api/mnsp/v2/article-like", map, "PagesFragment");
                    UnlikeCallback callback = new UnlikeCallback(this);
                    request.responseType = 2;
                    request.callback = callback;
                    RequestQueue.getInstance().add(request);
                    break;
                }
                Pair[] pairs = new Pair[2];
                pairs[0] = new Pair<>(getString(R.string.issue_id_key), String.valueOf(issueId));
                pairs[1] = new Pair<>(getString(R.string.page_key), String.valueOf(publicationData.chapters.get(chapterIndex).pageNumber));
                HashMap map = MapsKt.hashMapOf(pairs);
                setLikeState(true);
                ApiRequest request = ApiClient.getInstance()
                        .newPutRequestWithParams("https://reader.example/api/mnsp/v2/article-like", map, "PublicationActivity");
                NoOpCallback callback = new NoOpCallback();
                request.responseType = 2;
                request.callback = callback;
                RequestQueue.getInstance().add(request);
                break;
            }
            // Pages tab, the mirror of the contents case: the strip and saved row are shown, and
            // the contents list is hidden.
            case 2131362413:
                ((TextView) findViewById(R.id.mTextViewPagesB)).setTextColor(-16777216);
                ((TextView) findViewById(R.id.mTextViewContentB)).setTextColor(-7829368);
                ((ImageView) findViewById(R.id.mImageViewSelectedPageB)).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.mImageViewContentB)).setVisibility(View.GONE);
                ((RecyclerView) findViewById(R.id.mRecyclerViewPagesList)).setVisibility(View.GONE);
                ((RecyclerView) findViewById(R.id.mRecyclerViewPages)).setVisibility(View.VISIBLE);
                ((LinearLayout) findViewById(R.id.mLinnerLayoutSavedB)).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the window, toolbar, pager and click targets, works out which page to open, and
     * starts loading. A missing or zero issue id ends the activity at once through
     * finishIfNoIssue. The pager keeps one page on each side alive. The pages tab gets
     * performClick right after its listener is set, so the bar starts in that tab's state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE: keeps the publication out of screenshots and recordings.
        getWindow().setFlags(8192, 8192);
        setContentView(R.layout.activity_publication);
        Intent intent = getIntent();
        int data;
        if (intent == null) {
            data = 0;
        } else {
            data = intent.getIntExtra(getString(R.string.issue_id_key), 0);
        }
        issueId = data;
        // The static copy is written even when the id is 0.
        currentIssueId = data;
        if (data == 0) {
            finishIfNoIssue();
            return;
        }
        ((Toolbar) findViewById(R.id.mToolbar)).setBackgroundColor(ContextCompat.getColor(this, R.color.color_4));
        setSupportActionBar((Toolbar) findViewById(R.id.mToolbar));
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar bar1 = getSupportActionBar();
        if (bar1 != null) {
            bar1.setHomeAsUpIndicator(R.drawable.ic_back_arrow_blue);
        }
        // Clears the host stored by an earlier network load; loadIssueFromNetwork sets it again.
        DeepLinkState.currentLink = null;
        ((WebViewPager) findViewById(R.id.mWebViewPager)).addOnPageChangeListener(this);
        ((WebViewPager) findViewById(R.id.mWebViewPager)).setOffscreenPageLimit(1);
        ((WebViewPager) findViewById(R.id.mWebViewPager)).setPageTransformer(false, new PageScaleTransformer());
        ((MovableFloatingActionButton) findViewById(R.id.mImageViewAdd)).setOnClickListener(this);
        ((Button) findViewById(R.id.mButtonRetry)).setOnClickListener(this);
        ((FrameLayout) findViewById(R.id.mFrameLayoutTransparent)).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.mImageButtonBack)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.mLinnerLayoutPagesB)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.mLinnerLayoutContentsB)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.mLinnerLayoutPagesB)).performClick();
        ((LinearLayout) findViewById(R.id.mLinnerLayoutBookmarkB)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.mLinnerLayoutLikeB)).setOnClickListener(this);
        ((FrameLayout) findViewById(R.id.mFrameLayoutTransparentB)).setOnClickListener(this);
        ((FrameLayout) findViewById(R.id.mFrameLayoutMenuBarB)).setOnClickListener(this);
        int pageNumber;
        // An explicit page extra wins. Otherwise the chapter number saved by onPageSelected under
        // the issue id as text is used (for issue 42 the key is 42), or 0 when none is saved.
        if (getIntent().hasExtra(getString(R.string.page_key))) {
            pageNumber = getIntent().getIntExtra(getString(R.string.page_key), 0);
        } else {
            ApplicationPreferences prefs = (ApplicationPreferences) ApplicationPreferences.holder.requireInstance();
            int id = issueId;
            pageNumber = prefs.prefs.getInt(String.valueOf(id), 0);
        }
        pageId = pageNumber;
        // loadIssue starts before the guide check, so the guide overlay can appear while content
        // is still loading.
        loadIssue();
        InstanceHolder prefsHolder = ApplicationPreferences.holder;
        // The reading guide shows only when app_guide_count is exactly 1. The count is then set to
        // 2, so this check does not show it again.
        if (((ApplicationPreferences) prefsHolder.requireInstance()).prefs.getInt("app_guide_count", 0) == 1) {
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.readProgress);
            showAppGuide(progressBar, R.layout.app_read_guide_view, ui.FocusShape.ROUNDED_RECTANGLE);
            SharedPreferences.Editor editor = ((ApplicationPreferences) prefsHolder.requireInstance()).prefs.edit();
            editor.putInt("app_guide_count", 2);
            editor.apply();
        }
    }

    /**
     * Sets the result and reports stats for the current chapter. It then starts PDF cleanup for
     * this issue and enqueues a SendLog work request with the files directory as input. Last, it
     * sets the PublicationActivity flag on ApiClient to false before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        setResult(getResources().getInteger(R.integer.ISSUE_NOTIFY));
        // sendReadingStats skips by itself when reading never started.
        sendReadingStats(chapterIndex);
        new DeletePdfFilesTask().execute(new Integer[]{issueId});
        WorkManager workManager = WorkManager.getInstance(getApplicationContext());
        HashMap<String, Object> map = new HashMap<>();
        map.put("filesDir", getFilesDir().getPath());
        Data inputData = new Data.Builder().putAll(map).build();
        // Empty Constraints set no network or charging conditions on the log work.
        Constraints constraints = new Constraints.Builder().build();
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(SendLog.class);
        builder.setConstraints(constraints);
        builder.setInputData(inputData);
        workManager.enqueue(builder.build());
        ApiClient.getInstance().setFlag("PublicationActivity", Boolean.FALSE);
        super.onDestroy();
    }

    /**
     * Runs when the pager settles on a page. Moving to a new position reports stats for the page
     * left, resets inactive time and updates pageId. Whenever publicationData is set, it also
     * resets the start time, saves the chapter number, redraws the selection flags, fires triggers
     * and resets the progress bar.
     */
    @Override
    public void onPageSelected(int position) {
        BookState state = publicationData;
        if (state != null) {
            BookPage bookPage = state.chapters.get(position);
            int previous = chapterIndex;
            // Selecting the position that is already current skips the stats and keeps
            // inactiveSeconds.
            if (previous != position) {
                chapterIndex = position;
                // chapterIndex is updated first, but the previous position is passed, so the stats
                // describe the page left.
                sendReadingStats(previous);
                inactiveSeconds = 0;
                pageId = bookPage.getChapterNumber();
            }
            readStartTime = System.currentTimeMillis();
            ApplicationPreferences prefs = (ApplicationPreferences) ApplicationPreferences.holder.requireInstance();
            int id = issueId;
            int chapterNumber = bookPage.getChapterNumber();
            SharedPreferences.Editor editor = prefs.prefs.edit();
            // The key is the issue id as text; onCreate reads it back as the start page.
            editor.putInt(String.valueOf(id), chapterNumber);
            editor.apply();
            BookState state1 = publicationData;
            if (state1 != null) {
                ArrayList<BookPage> chapters = state1.chapters;
                if (chapters != null) {
                    int index = 0;
                    for (BookPage page : chapters) {
                        page.isSelected = index == position;
                        index++;
                    }
                }
            }
            ReadingMarks triggers = pageTriggers;
            if (triggers != null) {
                // Page triggers compare against the pager position, not the chapter number, and
                // fire again each time that page is selected.
                if (triggers.onPages.size() > 0) {
                    Iterator<Integer> iterator = pageTriggers.onPages.iterator();
                    while (iterator.hasNext()) {
                        int value = iterator.next().intValue();
                        if (value == position) {
                            sendPageEvent(position, "on-page:" + value);
                        }
                    }
                }
                if (pageTriggers.onPercent.size() > 0) {
                    BookState state2 = publicationData;
                    if (state2 != null) {
                        int size = state2.chapters.size();
                        // Percent read is pages marked read over chapter count, times 100, then
                        // rounded. For example, 3 of 8 gives 37.5, which rounds to 38. An empty
                        // chapter list with nothing read gives 0/0, which is NaN and throws.
                        float percent = (float) ((ReadPagesPreferences) ReadPagesPreferences.holder.requireInstance()).countReadPages(issueId) / size * 100;
                        if (Float.isNaN(percent)) {
                            throw new IllegalArgumentException("Cannot round NaN value.");
                        }
                        int round = Math.round(percent);
                        Iterator<Integer> iterator = pageTriggers.onPercent.iterator();
                        int index = 0;
                        while (iterator.hasNext()) {
                            int value = iterator.next().intValue();
                            // Every threshold at or below the rounded percent fires, so several
                            // can fire on one page change. At 38, thresholds 25 and 30 both fire
                            // and 50 waits.
                            if (value <= round) {
                                sendPageEvent(position, "on-percent:" + value);
                                // Values above 100 never match again, so each percent event fires once.
                                pageTriggers.onPercent.set(index, 101);
                            }
                            index++;
                        }
                    }
                }
            }
            ((ProgressBar) findViewById(R.id.readProgress)).setProgress(0);
            // Progress restarts at 0 on each selection; the bar is hidden on the first chapter and
            // shown everywhere else.
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.readProgress);
            if (chapterIndex == 0) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A change of subscription type reloads through reloadActivity.
     */
    @Override
    public void onSubscriptionTypeChanged(String mSubscriptionType) {
        reloadActivity();
    }

    /**
     * Posts an IssueNotFound navigation event on the default EventBus and then finishes.
     */
    public final void finishIfNoIssue() {
        EventBus.getDefault().post(new NavigationEvent(NavAction.IssueNotFound, 0, false));
        finish();
    }

    /**
     * The bar and the floating add button take turns being visible. The flag records which one is
     * up, for onBackPressed.
     */
    public final void setBottomBarVisible(boolean visible) {
        if (visible) {
            ((FrameLayout) findViewById(R.id.mFrameLayoutBtContainer)).setVisibility(View.VISIBLE);
            ((MovableFloatingActionButton) findViewById(R.id.mImageViewAdd)).setVisibility(View.GONE);
            bottomBarVisible = true;
        } else {
            ((FrameLayout) findViewById(R.id.mFrameLayoutBtContainer)).setVisibility(View.GONE);
            ((MovableFloatingActionButton) findViewById(R.id.mImageViewAdd)).setVisibility(View.VISIBLE);
            bottomBarVisible = false;
        }
    }

    /**
     * Restarts with the current intent plus reload=true. When that intent reaches this instance
     * through onNewIntent, the flag makes it call loadIssue again.
     */
    public final void reloadActivity() {
        getIntent().putExtra("reload", true);
        startActivity(getIntent());
    }

    /**
     * Shows the no-internet panel, which setupViews hides again after a successful load.
     */
    @Override
    public void showNoInternet() {
        ((FrameLayout) findViewById(R.id.mFrameLayoutNoInternet)).setVisibility(View.VISIBLE);
    }

    /**
     * Managing a subscription simply finishes this activity.
     */
    @Override
    public void onManage() {
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent carrying reload=true reruns loadIssue; the views set up in onCreate are
        // reused.
        if (intent != null ? intent.getBooleanExtra("reload", false) : false) {
            loadIssue();
        }
    }

    /**
     * Stores the pause time in epoch seconds.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Resets the pager's web views when the activity leaves the foreground.
        ContentPagerAdapter adapter = pagerAdapter;
        if (adapter != null) {
            adapter.resetWebViews();
        }
        // onResume subtracts this value from the resume time to get the seconds spent paused.
        pausedAtSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }

    /**
     * Restarts the read timer. After the first resume, it sets inactiveSeconds to the seconds
     * since the last pause: paused at 1000 s and resumed at 1045 s gives 45. The value replaces
     * earlier pauses rather than adding to them.
     */
    @Override
    public void onResume() {
        super.onResume();
        long now = readStartTime = System.currentTimeMillis();
        if (wasResumed) {
            inactiveSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(now) - pausedAtSeconds;
        }
        wasResumed = true;
        // Setting the pause time back to 0 marks that no pause is pending.
        pausedAtSeconds = 0;
    }

    /**
     * The check keeps a repeated start from registering twice. While registered, EventBus delivers
     * ErrorEvent posts to onAnErrorHandler.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters before super.onStop, so no error dialogs are shown once the activity has
     * stopped.
     */
    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    /**
     * Only onPageSelected is used from the page-change listener; scroll progress within a swipe is
     * ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    /**
     * Confirming the option dialog reloads the activity through reloadActivity.
     */
    @Override
    public void onOptionConfirmed() {
        reloadActivity();
    }

    // Rethrows checked exceptions from callbacks without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast erases to Throwable at runtime, so the original exception is thrown
        // as it is. The RuntimeException return type only lets callers write throw in front of the
        // call.
        throw (T) thrown;
    }

    /**
     * Carries no members besides its constructor.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }

    // Shrinks neighbouring pages while they are swiped.
    public static final class PageScaleTransformer implements ViewPager.PageTransformer {
        /**
         * 1 - |0.85 - 1| * 5 = 1 - 0.75 = 0.25. Only the right-hand range of transformPage uses
         * it.
         */
        public final float minScale;

        public PageScaleTransformer() {
            float one = 1;
            minScale = one - Math.abs(0.85F - one) * 5;
        }

        /**
         * Positions at or left of -1, and right of 1, get scale 0.85. From -1 to 0 the scale is 1
         * - |position|/5, floored at 0.85, so -0.5 gives 0.9. From 0 to 1 it is 1 - (max(0.25,
         * position) - 0.25)/5, so 0.5 gives 0.95, 1 gives 0.85, and anything up to 0.25 stays at
         * 1.
         */
        @Override
        public void transformPage(View page, float position) {
            float scale = 0.85F;
            if (!(position <= -1.0F)) {
                if (position <= 0.0F) {
                    float max = Math.max(0.85F, 1 - Math.abs(position / 5));
                    page.setScaleX(max);
                    page.setScaleY(max);
                    return;
                }
                if (position <= 1.0F) {
                    scale = 1 - Math.abs(Math.max(minScale, position) - minScale) / 5;
                }
            }
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
