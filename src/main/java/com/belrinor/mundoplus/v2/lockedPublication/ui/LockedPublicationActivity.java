/*
 * Shows a publication issue as a swipeable pager of web or PDF pages, with a lock overlay for
 * pages that cannot be read and hooks for bookmarks, reading reports, lotteries and banners.
 * onCreate takes the issue id and the starting page number, then loadLocalIssue builds
 * currentIssue and currentBook from the stored library entry and its config.json, or hands over to
 * loadOnlineIssue to build them from the server; both paths end in setupPager. loadPageEvents
 * later adds trigger rules and extra pages to that same currentBook. onPageSelected keeps
 * currentPosition, currentPage, the saved page and the hidden flags in step, sends a reading
 * report for the page being left, and fires page or percentage triggers through logPageEvent.
 * Lifecycle callbacks record the resume, pause and inactive times the reports use, and EventBus
 * delivers events only between onStart and onStop.
 */
package com.belrinor.mundoplus.v2.lockedPublication.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.github.barteksc.pdfviewer.PDFView;
import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.authenticate.ui.SignInActivity;
import com.belrinor.mundoplus.banner.ui.PelsaTiaActivity;
import com.belrinor.mundoplus.log.SendLog;
import com.belrinor.mundoplus.main.ui.MainActivity;
import com.belrinor.mundoplus.move_floating_action_button.MovableFloatingActionButton;
import com.belrinor.mundoplus.payment.fragment.PurchaseLockedFragment;
import com.belrinor.mundoplus.payment.ui.PaymentListActivity;
import com.belrinor.mundoplus.v2.lockedPublication.views.ExtendedWebView;
import com.belrinor.mundoplus.v2.lockedPublication.views.WebViewPager;

import app.publication.actions.NoOpResponseCallback;
import app.publication.actions.DismissDialogAction;
import app.publication.actions.EmptyAction;
import app.publication.actions.OpenDeepLinkAction;
import app.publication.actions.LotteryEntryAction;
import app.publication.actions.PdfPageLoadListener;
import app.adapter.CallbackAdapter;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import app.net.ApiClient;
import tasks.TaskBase;
import app.banner.BannerConfig;
import app.banner.BannerItem;
import app.billing.BaseActivity;
import app.billing.BillingFragment;
import app.book.BookConfig;
import app.book.BookState;
import app.book.Page;
import app.book.ProgressMarks;
import app.book.ReaderCookie;
import app.book.TocEntry;
import deeplink.DeepLinkState;
import app.dialogs.ActionClickListener;
import app.dialogs.LotteryDialog;
import app.dialogs.LotterySuccessDialog;
import app.download.DownloadManager;
import app.error.ErrorEvent;
import app.error.FormErrors;
import response.ApiResponse;
import app.holder.InstanceHolder;
import app.ui.binding.ImageLoadingKt;
import app.images.ResponsiveImage;
import app.magazine7.Issue;
import app.magazine7.IssueStatus;
import app.magazine7.MinifiedIssue;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import network.ResponseCallback;
import app.magazine4.MagazineInfo;
import navigation.NavAction;
import navigation.NavigationEvent;
import app.reader.pager.ContentPagerAdapter;
import app.reader2.PagesFragment;
import app.account.ApplicationPreferences;
import app.account.DeviceInfoPreferences;
import app.account.LibraryPreferences;
import app.account.ReadPagesPreferences;
import app.account.UserPrefs;
import queue.RequestQueue;
import loader.PageLoader;
import request.ApiRequest;
import app.analytics.ArgChecker;
import app.analytics.DeletePdfFilesTask;
import app.analytics.WriteEventLogTask;
import webview.PublicationWebViewClient;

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

/**
 * Reader activity for locked publications.
 */
public final class LockedPublicationActivity extends BillingFragment
        implements View.OnClickListener, ViewPager.OnPageChangeListener,
        PurchaseLockedFragment.IPurchaseListener, PageLoader {

    /**
     * Tag sent with the reading-event, online-issue, page-event and lottery requests; the bookmark
     * requests use a different tag. onDestroy also passes it to ApiClient.setFlag with false.
     */
    private static final String LOG_TAG = "LockedPublicationActivity";
    /**
     * Smallest scale ScaleTransformer gives a side page. The transformer also derives minScale
     * from it: 1 - |0.85 - 1| * 5 = 0.25, which clamps pages on the right.
     */
    private static final float MIN_SCALE = 0.85F;

    /**
     * Static, so it outlives this instance and is shared by all instances. onCreate sets it to the
     * intent's issue id, and it is set to 0 too when no id was given, just before the screen
     * finishes.
     */
    public static int currentIssueId;
    public static final Companion Companion = new Companion(null);

    /**
     * Cookies and ordered pages of the open issue. It stays null until loadLocalIssue or
     * loadOnlineIssue assigns it. A later online reply replaces the whole object, while
     * loadPageEvents inserts extra pages into its chapters list in place.
     */
    public BookState currentBook;
    public Issue currentIssue;
    /**
     * currentPage is a page number as returned by Page.getPageNumber, while currentPosition is an
     * index into currentBook.chapters and the pager. The two differ once extra pages are inserted,
     * so code that matches page numbers uses currentPage and code that looks up the list uses
     * currentPosition.
     */
    public int currentPage;
    public int currentPosition;
    /**
     * Wall-clock milliseconds of the last resume or page selection. It becomes the started_at of
     * the next reading report, and a value of 0 makes sendReadingReport do nothing.
     */
    public long lastResumeTime;
    public ContentPagerAdapter pagerAdapter;
    /**
     * Trigger rules from the last page-events reply. It stays null until a reply arrives, so
     * onPageSelected skips trigger handling before then.
     */
    public ProgressMarks eventTriggers;
    /**
     * Identifier sent with the lottery claim request in submitLotteryEntry.
     */
    public int lotteryId;
    /**
     * Seconds between the last onPause and onResume. It is reported as inactive_time and reset to
     * 0 when the reader moves to another page.
     */
    public int inactiveSeconds;
    /**
     * Epoch seconds of the last onPause; onResume clears it to 0.
     */
    public int pausedAtSeconds;
    /**
     * False until the first onResume, so the first resume does not subtract an unset
     * pausedAtSeconds from the current time.
     */
    public boolean wasResumed;
    /**
     * Replaced by a BookConfig built from the download folder when a local copy is opened. Its
     * chapters array feeds the local page list.
     */
    public BookConfig localConfig = new BookConfig();

    /**
     * Checked against the platform email pattern before a lottery claim is sent.
     */
    public String userEmail = "";

    /**
     * Must be at least 8 characters long for submitLotteryEntry to send a claim. Shorter values
     * produce the invalid phone number toast.
     */
    public String userMobileNum = "";

    /**
     * Lottery dialogs keyed by lottery id. logPageEvent clears the map before adding to it, so it
     * holds at most one dialog.
     */
    public HashMap<Integer, Dialog> mapDialogWinners = new HashMap<>();

    /**
     * Registered as a field initialiser, which satisfies the AndroidX rule that result launchers
     * be registered before the activity reaches STARTED. It launches the sign-in and payment
     * screens, and their results go to a CallbackAdapter bound to this activity.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new CallbackAdapter(this)
    );

    /**
     * Log reading event for analytics
     */
    public final void logPageEvent(int pageNumber, String eventName) {
        // A reply of the lottery type shows a lottery dialog, and a reply of the popup type opens
        // PelsaTiaActivity. Any other type, and any failure, does nothing.
        HashMap<String, String> params = new HashMap<>();
        // Sends the page value and the trigger label built by onPageSelected for issueId. For
        // example, current_page "4" goes with event_name "on-page:4".
        params.put("current_page", String.valueOf(pageNumber));
        params.put("event_name", eventName);

        ApiRequest request = ApiClient.getInstance().logReadingEvent(issueId, params, LOG_TAG);

        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject mediaJson = null;
                    JSONObject dataJson;
                    // A null reply, or one without the data object, ends here without a dialog or
                    // an error.
                    if (response == null) {
                        dataJson = null;
                    } else {
                        dataJson = response.optJSONObject(LockedPublicationActivity.this.getString(R.string.data_key));
                    }
                    if (dataJson == null) {
                        return;
                    }

                    // The type is read from the top level of the reply, beside the data object,
                    // and compared with the lottery and popup strings.
                    String eventType = response.optString(LockedPublicationActivity.this.getString(R.string.type_key));

                    if (Intrinsics.areEqual(eventType, LockedPublicationActivity.this.getString(R.string.lottery_key))) {
                        LockedPublicationActivity activity = LockedPublicationActivity.this;
                        // Clearing first means a new lottery reply discards any dialog kept from
                        // an earlier one before the new one is stored.
                        activity.mapDialogWinners.clear();
                        Map<Integer, Dialog> dialogsMap = activity.mapDialogWinners;

                        // getInt and getString throw JSONException when the id, image URL or title
                        // is missing. The catch below rethrows it out of the callback, so no
                        // dialog is shown.
                        Integer id = dataJson.getInt(activity.getString(R.string.id_key));

                        LotteryDialog dialog = new LotteryDialog(activity);
                        dialog.cancelable = false;

                        String imgUrl = dataJson.getString(activity.getString(R.string.image_url_key));
                        Intrinsics.checkNotNullExpressionValue(imgUrl, "lotteryData.getString(ge\u2026(R.string.image_url_key))");
                        dialog.setImageUrl(imgUrl);

                        String title = dataJson.getString(activity.getString(R.string.title_2_key));
                        Intrinsics.checkNotNullExpressionValue(title, "lotteryData.getString(ge\u2026ng(R.string.title_2_key))");
                        Intrinsics.checkNotNullParameter(title, "string");
                        Object viewTitle = dialog.textViewTitle.getValue();
                        Intrinsics.checkNotNullExpressionValue(viewTitle, "<get-mTextViewTitle>(...)");
                        ((TextView) viewTitle).setText(title);

                        // The email field is prefilled with the email stored for the signed-in
                        // user.
                        SpannableStringBuilder email = new SpannableStringBuilder(
                                ((UserPrefs) UserPrefs.holder.getInstance()).getEmail());
                        Intrinsics.checkNotNullParameter(email, "editable");
                        Object first = dialog.editTextEmail.getValue();
                        Intrinsics.checkNotNullExpressionValue(first, "<get-mEditTextEmail>(...)");
                        ((EditText) first).setText(email);

                        // Confirm runs LotteryEntryAction with the lottery data and the dialog,
                        // and cancel runs OpenDeepLinkAction with the same data. The close button
                        // runs EmptyAction through an ActionClickListener bound to the dialog.
                        dialog.setPositiveAction(new LotteryEntryAction(activity, dataJson, dialog));
                        dialog.setNegativeAction(new OpenDeepLinkAction(activity, dataJson));

                        EmptyAction emptyAction = EmptyAction.INSTANCE;
                        Object tb = dialog.imageButtonClose.getValue();
                        Intrinsics.checkNotNullExpressionValue(tb, "<get-mImageButtonClose>(...)");
                        ((ImageButton) tb).setOnClickListener(new ActionClickListener(emptyAction, dialog));

                        // The built dialog is stored under its id, then read back with the id
                        // parsed again from the same object. The lookup therefore finds the dialog
                        // just stored and shows it.
                        dialogsMap.put(id, dialog.build());

                        Dialog targetDialog = activity.mapDialogWinners.get(
                                dataJson.getInt(activity.getString(R.string.id_key)));
                        if (targetDialog != null) {
                            targetDialog.show();
                        }
                    } else if (Intrinsics.areEqual(eventType,
                            LockedPublicationActivity.this.getString(R.string.popup_key))) {
                        Activity activity = LockedPublicationActivity.this;
                        Objects.requireNonNull(activity);
                        Intent intent = new Intent(activity, PelsaTiaActivity.class);
                        String key = activity.getString(R.string.popup_key);

                        String mediaXl = "";
                        String md = (0xf & 2) != 0 ? "" : null;
                        String lg = (0xf & 4) != 0 ? "" : null;
                        String xl = (0xf & 8) != 0 ? "" : null;
                        Intrinsics.checkNotNullParameter((0xf & 1) != 0 ? "" : null, "sm");
                        Intrinsics.checkNotNullParameter(md, "md");
                        Intrinsics.checkNotNullParameter(lg, "lg");
                        Intrinsics.checkNotNullParameter(xl, "xl");
                        Intrinsics.checkNotNullParameter("", "name");
                        Intrinsics.checkNotNullParameter("", "link");
                        Intrinsics.checkNotNullParameter("", "contentType");

                        // Banner settings come from the data object; a missing number becomes 0
                        // and a missing flag becomes false.
                        int mustViewSeconds = dataJson.optInt("must_view_seconds", 0);
                        int duration = dataJson.optInt("duration", 0);
                        int page = dataJson.optInt("page", 0);
                        boolean closeOnEnd = dataJson.optBoolean("close_on_end", false);
                        boolean full = dataJson.optBoolean("full", false);
                        JSONObject bannerJson = dataJson.optJSONObject("banner");
                        Intrinsics.checkNotNullParameter("", "sm");
                        Intrinsics.checkNotNullParameter("", "md");
                        Intrinsics.checkNotNullParameter("", "lg");
                        Intrinsics.checkNotNullParameter("", "xl");
                        // With no banner object, the id is 0 and the name, link and content type
                        // are empty strings.
                        int bannerId = bannerJson == null ? 0 : bannerJson.optInt("id");
                        String name;
                        if (bannerJson == null || (name = bannerJson.optString("name", "")) == null) {
                            name = "";
                        }
                        String link;
                        if (bannerJson == null || (link = bannerJson.optString("link", "")) == null) {
                            link = "";
                        }
                        String contentType;
                        if (bannerJson == null || (contentType = bannerJson.optString("content_type", "")) == null) {
                            contentType = "";
                        }
                        // Media sizes come from banner.media. Without that object, all four sizes
                        // stay empty strings.
                        if (bannerJson != null) {
                            mediaJson = bannerJson.optJSONObject("media");
                        }
                        String mediaSm;
                        if (mediaJson == null || (mediaSm = mediaJson.optString("sm")) == null) {
                            mediaSm = "";
                        }
                        String mediaMd;
                        if (mediaJson == null || (mediaMd = mediaJson.optString("md")) == null) {
                            mediaMd = "";
                        }
                        String mediaLg;
                        if (mediaJson == null || (mediaLg = mediaJson.optString("lg")) == null) {
                            mediaLg = "";
                        }
                        if (mediaJson != null) {
                            String value = mediaJson.optString("xl");
                            if (value != null) {
                                mediaXl = value;
                            }
                        }

                        ResponsiveImage responsiveImage = new ResponsiveImage(mediaSm, mediaMd, mediaLg, mediaXl);
                        BannerItem banner = new BannerItem(bannerId, name, link, contentType, responsiveImage);
                        // The BannerConfig is attached under the same popup_key string that
                        // identified the reply type, and PelsaTiaActivity is then started with it.
                        intent.putExtra(key, new BannerConfig(
                                mustViewSeconds,
                                duration,
                                page,
                                closeOnEnd,
                                full,
                                banner
                        ));

                        activity.startActivity(intent);
                    }
                } catch (Throwable thrown) {
                    // sneakyThrow passes the original throwable on unchanged, so a checked
                    // JSONException leaves the callback without being wrapped.
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public void onError(ApiResponse error) {
            }
        };

        // The callback is attached before the request joins the queue, so it is in place when the
        // reply is handled. Every request in this class sets this same responseType value.
        request.responseType = 2;
        request.callback = callback;
        RequestQueue.getInstance().add(request);
    }

    public final void loadOnlineIssue() {
        // The loading indicator shown here is hidden first thing in both callbacks.
        showLoading();
        ApiRequest request = ApiClient.getInstance().getOnlineView(issueId, LOG_TAG);
        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onError(ApiResponse error) {
                // Any request failure shows the no-internet frame, whose retry button leads to
                // reloadActivity through onClick.
                LockedPublicationActivity.this.hideLoading();
                ((FrameLayout) LockedPublicationActivity.this.findViewById(R.id.mFrameLayoutNoInternet))
                        .setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(JSONObject mainJson) {
                try {
                    LockedPublicationActivity.this.hideLoading();
                    JSONObject jsonObject;
                    if (mainJson == null) {
                        jsonObject = null;
                    } else {
                        jsonObject = mainJson.optJSONObject(LockedPublicationActivity.this.getString(R.string.data_key));
                    }
                    // A reply without the data object opens the option dialog with the generic
                    // error text and a close label, and nothing is built.
                    if (jsonObject == null) {
                        LockedPublicationActivity activity = LockedPublicationActivity.this;
                        String string = activity.getString(R.string.oops_something_went_wrong_please_try_again);
                        Intrinsics.checkNotNullExpressionValue(
                                string, "getString(R.string.oops_\u2026t_wrong_please_try_again)");
                        String close = LockedPublicationActivity.this.getString(R.string.close);
                        Intrinsics.checkNotNullExpressionValue(close, "getString(R.string.close)");
                        activity.showOptionDialog(string, close, true);
                        return;
                    }

                    // Get bookmarks and likes arrays
                    JSONArray bookmarks = mainJson.optJSONArray(LockedPublicationActivity.this.getString(R.string.bookmarked_pages_key));
                    // The bookmarked and liked page lists sit at the top level of the reply, not
                    // inside data. They are handed to each page builder, as empty arrays when
                    // absent.
                    if (bookmarks == null) bookmarks = new JSONArray();

                    JSONArray likes = mainJson.optJSONArray(LockedPublicationActivity.this.getString(R.string.liked_pages_key));
                    if (likes == null) likes = new JSONArray();

                    LockedPublicationActivity activity1 = LockedPublicationActivity.this;
                    ArrayList<ReaderCookie> cookies = new ArrayList<>();
                    ArrayList<Page> chapters = new ArrayList<>();

                    // Parse base URL
                    String baseUrl = jsonObject.optString("page_url");
                    // page_url becomes the base URL of each page, and its host is stored in
                    // DeepLinkState.currentLink further down. thumb_url is read only for the null
                    // check and is not kept.
                    Intrinsics.checkNotNullExpressionValue(baseUrl, "jsonObject.optString(PAGE_URL)");
                    Intrinsics.checkNotNullExpressionValue(jsonObject.optString("thumb_url"), "jsonObject.optString(THUMB_URL)");

                    // Parse cookies
                    JSONArray cookieArray = jsonObject.getJSONArray("cookie");
                    // getJSONArray throws JSONException when "cookie" is absent, and the catch
                    // rethrows it. A reply without that array therefore stops the load before the
                    // pager is set up.
                    if (cookieArray == null) cookieArray = new JSONArray();

                    // Each cookie entry becomes a ReaderCookie, in the same order; a non-object
                    // entry or a missing key, value or domain gives empty strings.
                    int cookieCount = cookieArray.length();
                    String defaultImage = "";
                    if (cookieCount > 0) {
                        int i = 0;
                        do {
                            int j = i + 1;
                            JSONObject cookieJson = cookieArray.optJSONObject(i);

                            String cKey;
                            if (cookieJson == null || (cKey = cookieJson.optString("key")) == null) {
                                cKey = "";
                            }
                            String cValue;
                            if (cookieJson == null || (cValue = cookieJson.optString("value")) == null) {
                                cValue = "";
                            }
                            String cDomain;
                            if (cookieJson == null || (cDomain = cookieJson.optString("domain")) == null) {
                                cDomain = "";
                            }

                            cookies.add(new ReaderCookie(cKey, cValue, cDomain));
                            if (j >= cookieCount) break;
                            i = j;
                        } while (true);
                    }

                    // A base URL that URI cannot parse throws URISyntaxException here, and a URL
                    // with no host stores null.
                    DeepLinkState.currentLink = new URI(baseUrl).getHost();

                    // Parse chapters
                    JSONArray chaptersArray = jsonObject.optJSONArray("chapters");
                    if (chaptersArray == null) chaptersArray = new JSONArray();

                    int chapterCount = chaptersArray.length();
                    // Chapters are built in the server's order, and each one receives the base URL
                    // plus the bookmark and like lists.
                    if (chapterCount > 0) {
                        int first = 0;
                        int i = 0;
                        do {
                            int j = i + 1;

                            Page.PageBuilder builder = new Page.PageBuilder();
                            builder.baseUrl = baseUrl;
                            builder.fromJson(chaptersArray.optJSONObject(i), bookmarks, likes);

                            Page parsedPage = builder.build();
                            // The first online chapter starts hidden. loadPageEvents and
                            // setupPager later reassign hidden by page number.
                            if (first == 0) {
                                first = 1;
                                parsedPage.isHidden = true;
                            }

                            chapters.add(parsedPage);
                            if (j >= chapterCount) break;
                            i = j;
                        } while (true);
                    }

                    // The new BookState replaces the previous one entirely, including pages a
                    // local load or an earlier page-events reply had added. setupPager below
                    // builds a new adapter over it.
                    activity1.currentBook = new BookState(cookies, chapters);

                    LockedPublicationActivity activity2 = LockedPublicationActivity.this;
                    // Issue details come from the top-level issue object. When that object is
                    // absent, the issue gets id 0, empty strings, zero counts and a status with
                    // every flag false.
                    JSONObject issueJson = mainJson.optJSONObject(activity2.getString(R.string.issue_key));
                    ArgChecker.checkNotNullPairs((0xf & 1) != 0 ? "" : null, "sm", (0xf & 2) != 0 ? "" : null, "md",
                            (0xf & 4) != 0 ? "" : null, "lg", (0xf & 8) == 0 ? null : defaultImage, "xl");

                    int parsedIssueId = issueJson == null ? 0 : issueJson.optInt("id");
                    String name;
                    if (issueJson == null || (name = issueJson.optString("name")) == null) {
                        name = "";
                    }
                    String description;
                    if (issueJson == null || (description = issueJson.optString("description")) == null) {
                        description = "";
                    }
                    String updatedAt;
                    if (issueJson == null || (updatedAt = issueJson.optString("updated_at")) == null) {
                        updatedAt = "";
                    }
                    String webLink;
                    if (issueJson == null || (webLink = issueJson.optString("web_link")) == null) {
                        webLink = "";
                    }
                    String deepLink;
                    if (issueJson == null || (deepLink = issueJson.optString("deep_link")) == null) {
                        deepLink = "";
                    }
                    String subscribe;
                    if (issueJson == null || (subscribe = issueJson.optString("subscribe")) == null) {
                        subscribe = "";
                    }
                    String price;
                    if (issueJson == null || (price = issueJson.optString("price")) == null) {
                        price = "";
                    }
                    String issues;
                    if (issueJson == null || (issues = issueJson.optString("issues")) == null) {
                        issues = "";
                    }
                    String region;
                    if (issueJson == null || (region = issueJson.optString("region")) == null) {
                        region = "";
                    }
                    String language;
                    if (issueJson == null || (language = issueJson.optString("language")) == null) {
                        language = "";
                    }
                    int likesCount = issueJson == null ? 0 : issueJson.optInt("likes_count");
                    int reviewsCount = issueJson == null ? 0 : issueJson.optInt("reviews_count");

                    JSONObject coverObj = issueJson == null ? null : issueJson.optJSONObject("cover");
                    String cSm;
                    if (coverObj == null || (cSm = coverObj.optString("sm")) == null) {
                        cSm = "";
                    }
                    String cMd;
                    if (coverObj == null || (cMd = coverObj.optString("md")) == null) {
                        cMd = "";
                    }
                    String cLg;
                    if (coverObj == null || (cLg = coverObj.optString("lg")) == null) {
                        cLg = "";
                    }
                    String cXl;
                    if (coverObj == null || (cXl = coverObj.optString("xl")) == null) {
                        cXl = "";
                    }
                    ResponsiveImage coverImage = new ResponsiveImage(cSm, cMd, cLg, cXl);
                    // The single cover URL is whatever ResponsiveImage.getUrl picks from the four
                    // sizes.
                    String coverUrl = coverImage.getUrl();

                    JSONObject statusObj = issueJson == null ? null : issueJson.optJSONObject("status");
                    boolean statusPurchased = statusObj == null ? false : statusObj.optBoolean("purchased");
                    boolean statusSubscribed = statusObj == null ? false : statusObj.optBoolean("subscribed");
                    boolean statusCanComment = statusObj == null ? false : statusObj.optBoolean("can_comment");
                    boolean statusHasPreview = statusObj == null ? false : statusObj.optBoolean("has_preview");
                    boolean statusLiked = statusObj == null ? false : statusObj.optBoolean("liked");
                    boolean statusBookmarked = statusObj == null ? false : statusObj.optBoolean("is_bookmarked");
                    IssueStatus status = new IssueStatus(statusPurchased, statusSubscribed, statusCanComment,
                            statusHasPreview, statusLiked, statusBookmarked);

                    JSONObject magazineObj = issueJson == null ? null : issueJson.optJSONObject("magazine");
                    ArrayList<MinifiedIssue> magazineItems = new ArrayList<>();
                    // Unlike the other fields, the magazine id is read with getInt, so a magazine
                    // object without an id throws and ends the load.
                    int magazineId = magazineObj == null ? 0 : magazineObj.getInt("id");
                    String magName;
                    if (magazineObj == null || (magName = magazineObj.optString("name")) == null) {
                        magName = "";
                    }
                    String publisher;
                    if (magazineObj == null || (publisher = magazineObj.optString("publisher_name")) == null) {
                        publisher = "";
                    }
                    String magDesc;
                    if (magazineObj == null || (magDesc = magazineObj.optString("description")) == null) {
                        magDesc = "";
                    }
                    boolean isFollowed = magazineObj == null ? false : magazineObj.optBoolean("is_followed");
                    JSONObject logoObj;
                    String logoStr;
                    if (magazineObj == null || (logoObj = magazineObj.optJSONObject("logo")) == null
                            || (logoStr = logoObj.optString("sm")) == null) {
                        logoStr = "";
                    }
                    JSONArray itemsJson = magazineObj == null ? null : magazineObj.optJSONArray("items");
                    JSONArray magazinesArray = itemsJson == null ? new JSONArray() : itemsJson;

                    // Related issues in magazine.items become MinifiedIssue entries. A tablet uses
                    // the md cover and other devices the sm cover; for example, sm "a" and md "b"
                    // give "a" on a phone.
                    int magSize = magazinesArray.length();
                    if (magSize > 0) {
                        int idx = 0;
                        do {
                            int nextIdx = idx + 1;
                            JSONObject itemObj = magazinesArray.optJSONObject(idx);
                            int itemId = itemObj == null ? 0 : itemObj.optInt("id");
                            String itemTitle;
                            if (itemObj == null || (itemTitle = itemObj.optString("title")) == null) {
                                itemTitle = "";
                            }
                            String itemName;
                            if (itemObj == null || (itemName = itemObj.optString("name")) == null) {
                                itemName = "";
                            }
                            String itemDesc;
                            if (itemObj == null || (itemDesc = itemObj.optString("description")) == null) {
                                itemDesc = "";
                            }
                            JSONObject itemCover = itemObj == null ? null : itemObj.optJSONObject("cover");
                            String coverSm;
                            if (itemCover == null || (coverSm = itemCover.optString("sm")) == null) {
                                coverSm = "";
                            }
                            String coverMd;
                            if (itemCover == null || (coverMd = itemCover.optString("md")) == null) {
                                coverMd = "";
                            }
                            String coverLg;
                            if (itemCover == null || (coverLg = itemCover.optString("lg")) == null) {
                                coverLg = "";
                            }
                            String coverXl;
                            if (itemCover == null || (coverXl = itemCover.optString("xl")) == null) {
                                coverXl = "";
                            }
                            ArgChecker.checkNotNullPairs(coverSm, "sm", coverMd, "md", coverLg, "lg", coverXl, "xl");
                            String usedCover = ((DeviceInfoPreferences) DeviceInfoPreferences.holder.getInstance()).isTablet()
                                    ? coverMd : coverSm;
                            String itemDeepLink;
                            if (itemObj == null || (itemDeepLink = itemObj.optString("deep_link")) == null) {
                                itemDeepLink = "";
                            }
                            // optDouble returns NaN when "size" is missing, and the item keeps
                            // that NaN; the issue's own size is handled differently below.
                            double itemSize = itemObj == null ? 0.0 : itemObj.optDouble("size");
                            magazineItems.add(new MinifiedIssue(itemId, itemTitle, itemName, itemDesc, usedCover,
                                    itemDeepLink, 0L, itemSize, false, false, 512));
                            if (nextIdx >= magSize) break;
                            idx = nextIdx;
                        } while (true);
                    }

                    MagazineInfo finalMagazine = new MagazineInfo(magazineId, magName, publisher, magDesc, isFollowed,
                            logoStr, magazineItems);

                    long downloadedAt = issueJson == null ? 0L : issueJson.optLong("downloaded_at");
                    double sizeVal;
                    // optDouble gives NaN for a missing or non-numeric size, so that case is
                    // stored as 0.0.
                    if (issueJson == null || Double.isNaN(issueJson.optDouble("size"))) {
                        sizeVal = 0.0;
                    } else {
                        sizeVal = issueJson.optDouble("size");
                    }

                    activity2.currentIssue = new Issue(parsedIssueId, name, description, updatedAt, webLink,
                            deepLink, subscribe, price, issues, region, language, likesCount, reviewsCount,
                            coverUrl, status, coverImage, finalMagazine, 0, "", "", downloadedAt, sizeVal);

                    ImageView mImageViewLogo = (ImageView) LockedPublicationActivity.this.findViewById(R.id.mImageViewLogo);
                    Intrinsics.checkNotNullExpressionValue(mImageViewLogo, "mImageViewLogo");

                    Issue loadedIssue = LockedPublicationActivity.this.currentIssue;
                    MagazineInfo loadedMagazine;
                    String logoUrl;
                    // The toolbar logo is the magazine's small logo URL, or null when no issue or
                    // magazine is set.
                    if (loadedIssue != null && (loadedMagazine = loadedIssue.magazine) != null) {
                        logoUrl = loadedMagazine.logo;
                    } else {
                        logoUrl = null;
                    }
                    ImageLoadingKt.loadLogoImage(mImageViewLogo, logoUrl, 0, false, false, null, 30);

                    LockedPublicationActivity lpa = LockedPublicationActivity.this;
                    Issue currentIssueNow = lpa.currentIssue;
                    IssueStatus statusNow;
                    boolean subscribedFlag = currentIssueNow != null && (statusNow = currentIssueNow.status) != null
                            && statusNow.subscribed;

                    // Page events are requested when the issue is subscribed or purchased. For
                    // example, subscribed false with purchased true still requests them, while
                    // both false leaves eventTriggers as it was.
                    if (!subscribedFlag) {
                        IssueStatus statusNow2;
                        boolean purchasedFlag = currentIssueNow != null && (statusNow2 = currentIssueNow.status) != null
                                && statusNow2.purchased;
                        if (purchasedFlag) {
                            lpa.loadPageEvents();
                        }
                    } else {
                        lpa.loadPageEvents();
                    }

                    // The pager is rebuilt at once, before the page-events reply arrives. That
                    // reply later inserts pages and calls notifyDataSetChanged on the adapter
                    // built here.
                    LockedPublicationActivity.this.setupPager();
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }
        };
        request.responseType = 2;
        request.callback = responseCallback;
        RequestQueue.getInstance().add(request);
    }

    public final void loadPageEvents() {
        // The server is sent the page number the reader starts on, taken from currentPage when the
        // call is made.
        Pair[] pairs = new Pair[1];
        String pageKey = getString(R.string.page_key);
        Integer page = currentPage;
        pairs[0] = new Pair<>(pageKey, page);
        HashMap params = MapsKt.hashMapOf(pairs);
        ApiRequest request = ApiClient.getInstance().openIssue(issueId, params, LOG_TAG);
        ResponseCallback responseCallback = new ResponseCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray jsonArrayEvents = null, jsonArrayAditionalPages = null;
                    if (response != null) {
                        // getJSONArray throws when the events or additional pages array is
                        // missing. Such a reply stops in the catch and leaves the hidden flags and
                        // the adapter untouched.
                        jsonArrayEvents = response.getJSONArray(getString(R.string.events_key));
                    }
                    if (jsonArrayEvents != null) {
                        int total_iterations = jsonArrayEvents.length();
                        int executeOnEveryPage = -1;
                        ArrayList<Integer> executeOnPages = new ArrayList<>();
                        ArrayList<Integer> executeOnPercentages = new ArrayList<>();
                        // Each event string has the form type:value. For example, "on-page:5" adds
                        // 5 to the page list and "on-percent:50" adds 50 to the percentages.
                        // "on-every:3" sets the every-page value, and a later on-every entry
                        // overwrites an earlier one. Unknown types are skipped; a string without a
                        // colon, or with a non-numeric value, throws.
                        for (int i = 0; i < total_iterations; ++i) {
                            String event = jsonArrayEvents.getString(i);
                            Intrinsics.checkNotNullExpressionValue(event, "jsonArray.getString(i)");
                            List<String> eventArray = StringsKt.split(event, new String[]{":"}, false, 0);
                            int eventValue = Integer.parseInt(eventArray.get(1));
                            String eventType = eventArray.get(0);
                            switch (eventType) {
                                case "on-page":
                                    executeOnPages.add(eventValue);
                                    break;
                                case "on-every":
                                    executeOnEveryPage = eventValue;
                                    break;
                                case "on-percent":
                                    executeOnPercentages.add(eventValue);
                                    break;
                            }
                        }
                        // The new ProgressMarks replaces the earlier triggers, including
                        // percentages already marked as fired.
                        eventTriggers = new ProgressMarks(executeOnEveryPage, executeOnPages, executeOnPercentages);
                    }
                    if (response != null) {
                        jsonArrayAditionalPages = response.getJSONArray(getString(R.string.additional_pages_key));
                    }
                    if (jsonArrayAditionalPages != null) {
                        int total_iterations = jsonArrayAditionalPages.length();
                        if (total_iterations > 0) {
                            // Entries are inserted in array order at the index given by
                            // page_number, so each insert shifts the later pages. For example,
                            // with 10 pages, entries for 2 and 5 go to index 2 and then to index 5
                            // of the 11-page list. An index above the list size throws
                            // IndexOutOfBoundsException.
                            for (int i = 0; ; ++i) {
                                JSONObject obj = jsonArrayAditionalPages.getJSONObject(i);
                                TocEntry tocEntry = new TocEntry(obj.optInt("id"),
                                        obj.optString("name"), obj.optString("title"), obj.optString("type"),
                                        obj.optString("url"), obj.optString("screenshot"), obj.optString("fit"),
                                        obj.optInt("page_number"));
                                // Additional pages are inserted at their own page position
                                if (currentBook != null && currentBook.chapters != null) {
                                    // The inserted page carries the TocEntry, and its other text
                                    // fields are empty.
                                    currentBook.chapters.add(tocEntry.pageNumber, new Page(0, "", "",
                                            "", 0, "", "", "", true, tocEntry, "", false, false));
                                }
                                if (i >= total_iterations - 1) break;
                            }
                        }
                    }
                    // Pages whose page number equals currentPage are hidden and all others are
                    // shown. If several pages share that number, all of them are hidden.
                    if (currentBook != null && currentBook.chapters != null) {
                        for (Page page : currentBook.chapters) {
                            page.isHidden = (currentPage == page.getPageNumber());
                        }
                    }

                    // pagerAdapter is null if setupPager has not run yet. In that case the
                    // inserted pages are picked up when setupPager builds the adapter.
                    if (pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public void onError(ApiResponse error) {
            }
        };
        request.responseType = 2;
        request.callback = responseCallback;
        RequestQueue.getInstance().add(request);
    }

    /**
     * Returns the display name of the page at pager index i, or an empty string when there is no
     * book or no name. An index outside the chapter list throws from ArrayList.get.
     */
    public final String getPageIdentifier(int i) {
        BookState bookState = this.currentBook;
        String identifier = "";
        if (bookState != null) {
            ArrayList<Page> chapters = bookState.chapters;
            if (chapters != null) {
                Page page = chapters.get(i);
                if (page != null) {
                    String pageIdentifier = page.getDisplayName();
                    if (pageIdentifier != null) {
                        identifier = pageIdentifier;
                    }
                }
            }
        }
        return identifier;
    }

    /**
     * Passing false does nothing. Passing true shows PagesFragment as a dialog, with the current
     * book, issue id and pager index in its arguments.
     */
    public final void showPages(boolean shouldShow) {
        if (shouldShow) {
            Bundle bPagesFragment = new Bundle();
            bPagesFragment.putSerializable(getString(R.string.publication_key), currentBook);
            bPagesFragment.putInt(getString(R.string.issue_id_key), issueId);
            bPagesFragment.putInt(getString(R.string.position_key), currentPosition);
            Intrinsics.checkNotNullParameter(bPagesFragment, "bundle");
            PagesFragment pagesFragment = new PagesFragment();
            pagesFragment.setArguments(bPagesFragment);
            pagesFragment.show(getSupportFragmentManager(), "PageFragment");
        }
    }

    /**
     * A library entry for issueId decides the path. With one, the issue and pages come from stored
     * JSON and the downloaded files; without one, everything comes from loadOnlineIssue.
     */
    public final void loadLocalIssue() {
        try {
            InstanceHolder libraryHolder = LibraryPreferences.holder;
            if (((LibraryPreferences) libraryHolder.getInstance()).hasItem(issueId)) {
                showLoading();
                JSONObject jsonObject = ((LibraryPreferences) libraryHolder.getInstance()).getItemJson(issueId);
                String md = (0xf & 2) != 0 ? "" : null;
                String lg = (0xf & 4) != 0 ? "" : null;
                String xl = (0xf & 8) == 0 ? null : "";
                Intrinsics.checkNotNullParameter((0xf & 1) != 0 ? "" : null, "sm");
                Intrinsics.checkNotNullParameter(md, "md");
                Intrinsics.checkNotNullParameter(lg, "lg");
                Intrinsics.checkNotNullParameter(xl, "xl");

                // The issue fields mirror the online parse, with the same defaults, but are read
                // straight from the stored library JSON.
                int id = jsonObject.optInt("id");
                String nameValue = jsonObject.optString("name");
                String name = nameValue == null ? "" : nameValue;
                String descriptionValue = jsonObject.optString("description");
                String description = descriptionValue == null ? "" : descriptionValue;
                String updateAtValue = jsonObject.optString("updated_at");
                String updateAt = updateAtValue == null ? "" : updateAtValue;
                String webLinkValue = jsonObject.optString("web_link");
                String webLink = webLinkValue == null ? "" : webLinkValue;
                String deepLinkValue = jsonObject.optString("deep_link");
                String deepLink = deepLinkValue == null ? "" : deepLinkValue;
                String subscribeValue = jsonObject.optString("subscribe");
                String subscribe = subscribeValue == null ? "" : subscribeValue;
                String priceValue = jsonObject.optString("price");
                String price = priceValue == null ? "" : priceValue;
                String issuesValue = jsonObject.optString("issues");
                String issues = issuesValue == null ? "" : issuesValue;
                String regionValue = jsonObject.optString("region");
                String region = regionValue == null ? "" : regionValue;
                String languageValue = jsonObject.optString("language");
                String language = languageValue == null ? "" : languageValue;
                int likesCount = jsonObject.optInt("likes_count");
                int reviewsCount = jsonObject.optInt("reviews_count");

                JSONObject coverObj = jsonObject.optJSONObject("cover");
                String coverSm;
                if (coverObj == null || (coverSm = coverObj.optString("sm")) == null) {
                    coverSm = "";
                }
                String coverMd;
                if (coverObj == null || (coverMd = coverObj.optString("md")) == null) {
                    coverMd = "";
                }
                String coverLg;
                if (coverObj == null || (coverLg = coverObj.optString("lg")) == null) {
                    coverLg = "";
                }
                String coverXl;
                if (coverObj == null || (coverXl = coverObj.optString("xl")) == null) {
                    coverXl = "";
                }
                ResponsiveImage coverImage = new ResponsiveImage(coverSm, coverMd, coverLg, coverXl);
                String coverUrl = coverImage.getUrl();

                JSONObject statusObj = jsonObject.optJSONObject("status");
                boolean isPurchased = statusObj == null ? false : statusObj.optBoolean("purchased");
                boolean isSubscribed = statusObj == null ? false : statusObj.optBoolean("subscribed");
                boolean canComment = statusObj == null ? false : statusObj.optBoolean("can_comment");
                boolean hasPreview = statusObj == null ? false : statusObj.optBoolean("has_preview");
                boolean isLiked = statusObj == null ? false : statusObj.optBoolean("liked");
                boolean isBookmarked = statusObj == null ? false : statusObj.optBoolean("is_bookmarked");
                IssueStatus status = new IssueStatus(isPurchased, isSubscribed, canComment, hasPreview, isLiked, isBookmarked);

                JSONObject magazineObj = jsonObject.optJSONObject("magazine");
                ArrayList<MinifiedIssue> magazineList = new ArrayList<>();
                // getInt makes a stored magazine without an id throw, and the catch at the end
                // rethrows it.
                int magazineId = magazineObj == null ? 0 : magazineObj.getInt("id");
                String magazineName;
                if (magazineObj == null || (magazineName = magazineObj.optString("name")) == null) {
                    magazineName = "";
                }
                String publisherName;
                if (magazineObj == null || (publisherName = magazineObj.optString("publisher_name")) == null) {
                    publisherName = "";
                }
                String magazineDesc;
                if (magazineObj == null || (magazineDesc = magazineObj.optString("description")) == null) {
                    magazineDesc = "";
                }
                boolean isFollowed = magazineObj == null ? false : magazineObj.optBoolean("is_followed");
                JSONObject logoObj;
                String magazineLogoUrl;
                if (magazineObj == null || (logoObj = magazineObj.optJSONObject("logo")) == null
                        || (magazineLogoUrl = logoObj.optString("sm")) == null) {
                    magazineLogoUrl = "";
                }
                JSONArray itemsJson = magazineObj == null ? null : magazineObj.optJSONArray("items");
                JSONArray magazinesArray = itemsJson == null ? new JSONArray() : itemsJson;

                // Same mapping as the online load: md covers on tablets, sm covers elsewhere, and
                // NaN kept for a missing item size.
                int arraySize = magazinesArray.length();
                double defaultSize = 0.0;
                if (arraySize > 0) {
                    int i = 0;
                    do {
                        int next = i + 1;
                        JSONObject itemObj = magazinesArray.optJSONObject(i);
                        int itemId = itemObj == null ? 0 : itemObj.optInt("id");
                        String itemTitle;
                        if (itemObj == null || (itemTitle = itemObj.optString("title")) == null) {
                            itemTitle = "";
                        }
                        String itemName;
                        if (itemObj == null || (itemName = itemObj.optString("name")) == null) {
                            itemName = "";
                        }
                        String itemDesc;
                        if (itemObj == null || (itemDesc = itemObj.optString("description")) == null) {
                            itemDesc = "";
                        }
                        JSONObject itemCover = itemObj == null ? null : itemObj.optJSONObject("cover");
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
                        ArgChecker.checkNotNullPairs(itemSm, "sm", itemMd, "md", itemLg, "lg", itemXl, "xl");
                        String itemCoverUrl = ((DeviceInfoPreferences) DeviceInfoPreferences.holder.getInstance()).isTablet()
                                ? itemMd : itemSm;
                        String itemDeepLink;
                        if (itemObj == null || (itemDeepLink = itemObj.optString("deep_link")) == null) {
                            itemDeepLink = "";
                        }
                        double itemSize = itemObj == null ? 0.0 : itemObj.optDouble("size");

                        magazineList.add(new MinifiedIssue(
                                itemId,
                                itemTitle,
                                itemName,
                                itemDesc,
                                itemCoverUrl,
                                itemDeepLink,
                                0L,
                                itemSize,
                                false, false, 512
                        ));

                        i = next;
                    } while (i < arraySize);
                }

                MagazineInfo magazine = new MagazineInfo(
                        magazineId,
                        magazineName,
                        publisherName,
                        magazineDesc,
                        isFollowed,
                        magazineLogoUrl,
                        magazineList
                );

                long downloadedAt = jsonObject.optLong("downloaded_at");
                // A missing size comes back from optDouble as NaN and becomes 0.0.
                double size = !Double.isNaN(jsonObject.optDouble("size")) ? jsonObject.optDouble("size") : defaultSize;

                this.currentIssue = new Issue(
                        id,
                        name,
                        description,
                        updateAt,
                        webLink,
                        deepLink,
                        subscribe,
                        price,
                        issues,
                        region,
                        language,
                        likesCount,
                        reviewsCount,
                        coverUrl,
                        status,
                        coverImage,
                        magazine,
                        0,
                        "",
                        "",
                        downloadedAt,
                        size
                );

                // Folder of the downloaded issue, with a trailing slash. Intrinsics.stringPlus
                // writes a null path as the text "null".
                String publicationPath =
                        stringPlusHelper(DownloadManager.getInstance().getPath(issueId), "/");

                // Parse config
                Objects.requireNonNull(this.localConfig);
                File configFile = new File(publicationPath + "config.json");
                // Without config.json, the screen posts IssueNotFound and closes, and nothing is
                // fetched online.
                if (!configFile.exists()) {
                    finishWithIssueNotFound();
                    return;
                }

                // The BookConfig built from the folder supplies the chapters array read below.
                this.localConfig = new BookConfig(publicationPath);

                // Local pages get no cookies, and empty arrays take the place of the server's
                // bookmark and like lists.
                ArrayList<ReaderCookie> cookies = new ArrayList<>();
                ArrayList<Page> chapters2 = new ArrayList<>();

                String baseUrl = Intrinsics.stringPlus("file://", publicationPath);
                Intrinsics.checkNotNullParameter(baseUrl, "string");
                Intrinsics.checkNotNullParameter(publicationPath, "string");

                JSONArray chaptersArray = this.localConfig.chapters;
                Intrinsics.checkNotNullExpressionValue(chaptersArray, "parseConfigFile.chapters");

                int chapterCount = chaptersArray.length();
                if (chapterCount > 0) {
                    int i = 0;
                    do {
                        int index = i;
                        i = index + 1;

                        Page.PageBuilder pageBuilder = new Page.PageBuilder();
                        pageBuilder.baseUrl = baseUrl;
                        pageBuilder.fromJson(chaptersArray.optJSONObject(index), new JSONArray(), new JSONArray());

                        chapters2.add(pageBuilder.build());
                    } while (i < chapterCount);
                }

                this.currentBook = new BookState(cookies, chapters2);
                // Unlike the online path, page events are requested without checking purchase or
                // subscription status, and before the pager exists. Their reply updates the
                // adapter if it has been built by then.
                loadPageEvents();

                setupPager();
                // When the network check passes, the online load runs after the local pager is
                // shown and replaces currentBook with the server version.
                if (isNetworkAvailable(false)) {
                    loadOnlineIssue();
                }
                hideLoading();
            } else {
                // Without a library entry, nothing is shown until the server reply builds the
                // book.
                loadOnlineIssue();
            }
        } catch (Throwable thrown) {
            // Any failure, including JSON errors from the stored entry, is rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Joins value and add with Kotlin's string plus, which writes a null value as "null".
     */
    private static String stringPlusHelper(String value, String add) {
        return Intrinsics
                .stringPlus(value, add);
    }

    public final void setupPager() {
        Issue issue = currentIssue;
        String language;
        if (issue == null) {
            language = null;
        } else {
            language = issue.language;
        }
        if (Intrinsics.areEqual(language, getString(R.string.zh_cn))) {
            Locale locale = Locale.SIMPLIFIED_CHINESE;
        } else if (Intrinsics.areEqual(language, getString(R.string.zh_tw))) {
            Locale locale = Locale.TRADITIONAL_CHINESE;
        } else {
            Issue issue1 = currentIssue;
            String language1;
            if (issue1 == null) {
                language1 = null;
            } else {
                language1 = issue1.language;
            }
            if (language1 == null) {
                language1 = getString(R.string.en);
                Intrinsics.checkNotNullExpressionValue(language1, "getString(R.string.en)");
            }
            new Locale(language1);
        }
        // Each call creates a new adapter over the current book, which replaces the pager's
        // previous adapter.
        FragmentManager fragmentMgr = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentMgr, "supportFragmentManager");
        pagerAdapter = new ContentPagerAdapter(this, fragmentMgr, currentBook, issueId);

        ((WebViewPager) findViewById(R.id.mWebViewPager)).setAdapter(pagerAdapter);
        ((WebViewPager) findViewById(R.id.mWebViewPager)).setPageMargin(getResources().getDimensionPixelSize(R.dimen.space));
        // Finds the pager index whose page number equals currentPage, moves there without
        // animation and hides that page. If several pages match, the last one decides the pager
        // position.
        if (currentBook != null && currentBook.chapters != null) {
            int i = 0;
            for (Page item : currentBook.chapters) {
                int j = i + 1;
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                if (item.getPageNumber() == currentPage) {
                    ((WebViewPager) findViewById(R.id.mWebViewPager)).setCurrentItem(i, false);
                    Page item2 = (currentBook != null && currentBook.chapters != null) ? currentBook.chapters.get(i) : null;
                    if (item2 != null) {
                        item2.isHidden = true;
                    }
                }
                i = j;
            }
        }
        // The lock overlay follows the page at currentPosition. A readable page shows the adapter
        // overlay and hides the locked frame; any other page gets the reverse.
        boolean canRead = false;
        if (currentBook != null && currentBook.chapters != null) {
            Page some = currentBook.chapters.get(currentPosition);
            canRead = some != null && some.canRead;
        }
        if (canRead) {
            if (pagerAdapter != null) {
                pagerAdapter.setOverlayVisible(true);
            }
            ((FrameLayout) findViewById(R.id.mFrameLayoutLockedTransparent)).setVisibility(View.GONE);
        } else {
            if (pagerAdapter != null) {
                pagerAdapter.setOverlayVisible(false);
            }
            ((FrameLayout) findViewById(R.id.mFrameLayoutLockedTransparent)).setVisibility(View.VISIBLE);
        }
        ((FrameLayout) findViewById(R.id.mFrameLayoutNoInternet)).setVisibility(View.GONE);
    }

    /**
     * Called with the pager index and web view of a page that finished loading. The current page
     * is recorded as read under its display name, even when there is no web view. Its web view
     * then runs the page's woovoo function, if the page defines one.
     */
    @Override
    public void onWebPageLoaded(final int position, ExtendedWebView publicationWebView) {
        String jsCall;
        if (currentPosition == position) {
            String pageIdentifier = getPageIdentifier(position);
            ((ReadPagesPreferences) ReadPagesPreferences.holder.getInstance()).markPageRead(issueId, pageIdentifier);
            if (publicationWebView == null) {
                return;
            }
            jsCall = "javascript:if (typeof woovoo === \"function\") { woovoo();}";
        } else {
            // For any page other than the current one, woovoo_reset runs if defined, and the video
            // players are removed.
            if (publicationWebView != null) {
                publicationWebView.evaluateJavascript("javascript:if (typeof woovoo_reset === \"function\") { woovoo_reset();}", null);
            }

            if (publicationWebView == null) {
                return;
            }
            // For each video element index i, removes the element with id mep_i through jQuery, so
            // the page must define $.
            jsCall = "$('video').each(function (i) {\n    $(\"#mep_\" + i).remove();\n})";
        }
        publicationWebView.evaluateJavascript(jsCall, null);
    }

    public final void submitLotteryEntry() {
        // Without a login, the sign-in screen is launched through resultLauncher with 401 as the
        // result code extra, and nothing is submitted.
        if (!((UserPrefs) UserPrefs.holder.getInstance()).isLogged()) {
            Intent loginIntent = new Intent(this, SignInActivity.class);
            loginIntent.putExtra(getString(R.string.activity_result_code), 401);
            resultLauncher.launch(loginIntent, null);
            return;
        }

        int message;
        // The email is checked first, then the phone length. A valid email with a 7-character
        // phone shows the invalid phone toast. An invalid email shows the invalid email toast,
        // whatever the phone.
        if (!Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()) {
            message = R.string.invalid_email;
        } else {
            if (userMobileNum.length() >= 8) {
                showLoading();

                HashMap<String, String> params = new HashMap<>();
                params.put("email", userEmail);
                params.put("phone", userMobileNum);
                // The claim carries the email and phone for lotteryId, and the loading indicator
                // shown above is hidden in both callbacks.
                ApiRequest request = ApiClient.getInstance().claimLotteryCode(lotteryId, params, LOG_TAG);
                ResponseCallback responseCallback = new ResponseCallback() {
                    @Override
                    public void onError(ApiResponse error) {
                        try {
                            hideLoading();
                            LockedPublicationActivity activity = LockedPublicationActivity.this;
                            FormErrors errors = null;

                            // A null error gives a null code and an empty message.
                            Integer code = (error == null) ? null : error.statusCode;
                            String responseBody = (error == null) ? null : error.body;
                            JSONObject jsonObject = new JSONObject();
                            String message;
                            if (responseBody == null) {
                                message = "";
                            } else {
                                // A non-JSON body gives an empty message.
                                try {
                                    jsonObject = new JSONObject(responseBody);
                                } catch (JSONException e) {
                                    jsonObject = new JSONObject();
                                }
                                message = jsonObject.optString("message");
                                Intrinsics.checkNotNullExpressionValue(message, "jsonObject.optString(MESSAGE)");
                            }
                            // A 422 reply becomes FormErrors built from the first message under
                            // each of the name, email, password, type and description keys, or
                            // empty when a key is absent.
                            if (code != null && code == 422) {
                                JSONObject errorsJson = jsonObject.optJSONObject("errors");
                                JSONArray nameErrors;
                                String nameErrorMsg;
                                if (errorsJson == null || (nameErrors = errorsJson.optJSONArray("name")) == null
                                        || (nameErrorMsg = nameErrors.optString(0)) == null) {
                                    nameErrorMsg = "";
                                }
                                JSONArray emailErrors;
                                String emailErrorMsg;
                                if (errorsJson == null || (emailErrors = errorsJson.optJSONArray("email")) == null
                                        || (emailErrorMsg = emailErrors.optString(0)) == null) {
                                    emailErrorMsg = "";
                                }
                                JSONArray passwordErrors;
                                String passwordErrorMsg;
                                if (errorsJson == null || (passwordErrors = errorsJson.optJSONArray("password")) == null
                                        || (passwordErrorMsg = passwordErrors.optString(0)) == null) {
                                    passwordErrorMsg = "";
                                }
                                JSONArray typeErrors;
                                String typeErrorMsg;
                                if (errorsJson == null || (typeErrors = errorsJson.optJSONArray("type")) == null
                                        || (typeErrorMsg = typeErrors.optString(0)) == null) {
                                    typeErrorMsg = "";
                                }
                                JSONArray descErrors;
                                String descErrorMsg;
                                if (errorsJson == null || (descErrors = errorsJson.optJSONArray("description")) == null
                                        || (descErrorMsg = descErrors.optString(0)) == null) {
                                    descErrorMsg = "";
                                }

                                errors = new FormErrors(nameErrorMsg, emailErrorMsg, passwordErrorMsg,
                                        typeErrorMsg, descErrorMsg);

                                message = jsonObject.optString("message");
                                Intrinsics.checkNotNullExpressionValue(message, "jsonObject.optString(MESSAGE)");
                            }

                            new ErrorEvent(activity, code, message, errors);
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject respJson) {
                        // The claim code from the reply is shown in a LotterySuccessDialog, whose
                        // button dismisses it through DismissDialogAction.
                        Intrinsics.checkNotNullParameter(respJson, "response");
                        hideLoading();
                        LockedPublicationActivity activity = LockedPublicationActivity.this;
                        String resultCode = respJson.optString(activity.getString(R.string.code_key));
                        Intrinsics.checkNotNullExpressionValue(resultCode,
                                "response.optString(getString(R.string.code_key))");
                        Objects.requireNonNull(activity);
                        LotterySuccessDialog dialog = new LotterySuccessDialog(activity);
                        Intrinsics.checkNotNullParameter(resultCode, "string");
                        Object numberView = dialog.textViewLotteryNumber.getValue();
                        Intrinsics.checkNotNullExpressionValue(numberView, "<get-mTextViewLotteryNumber>(...)");
                        ((TextView) numberView).setText(resultCode);
                        DismissDialogAction dismissAction = new DismissDialogAction(activity);
                        Object button = dialog.button.getValue();
                        Intrinsics.checkNotNullExpressionValue(button, "<get-mButton>(...)");
                        ((Button) button).setOnClickListener(new ActionClickListener(dismissAction, dialog));
                        dialog.build().show();
                    }
                };
                request.responseType = 2;
                request.callback = responseCallback;
                RequestQueue.getInstance().add(request);
                return;
            }
            message = R.string.invalid_phone_number;
        }
        // Reached only when validation fails, because the request path returns earlier.
        Toast.makeText(this, getString(message), Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends a select_item report for pager index i. It does nothing before the first resume, when
     * there is no book, or for a negative index; an index beyond the list throws.
     */
    public final void sendReadingReport(int i) {
        if (this.lastResumeTime <= 0L) {
            return;
        }

        BookState bookState = this.currentBook;
        if (bookState == null) {
            return;
        }
        if (!(i > -1)) {
            return;
        }

        final Page page = bookState.chapters.get(i);
        Intrinsics.checkNotNullExpressionValue(page, "it.chapters[position]");

        TaskBase task = new WriteEventLogTask(this, "select_item");

        // Builds fifteen "key:value" strings, where a missing issue or magazine shows as the text
        // null. For example, a lastResumeTime of 90,500 ms gives started_at:90.
        String[] params = new String[15];
        char c1 = ':';

        Issue issue = this.currentIssue;
        MagazineInfo magazine = (issue != null) ? issue.magazine : null;
        params[0] = getString(R.string.publisher_name_key) + c1 + ((magazine != null) ? magazine.name : null);
        params[1] = getString(R.string.publisher_id_key) + c1 + ((magazine != null) ? Integer.valueOf(magazine.id) : null);
        params[2] = getString(R.string.magazine_name_key) + c1 + ((magazine != null) ? magazine.name : null);
        params[3] = getString(R.string.magazine_id_key) + c1 + ((magazine != null) ? Integer.valueOf(magazine.id) : null);
        params[4] = getString(R.string.issue_name_key) + c1 + ((issue != null) ? issue.name : null);
        params[5] = getString(R.string.issue_id_key) + ":" + issueId;
        params[6] = "page_number" + c1 + page.getDisplayName();
        // promotion_id comes from the page's TocEntry and reads null for a page without one.
        TocEntry toc = page.toc;
        params[7] = "promotion_id" + c1 + ((toc != null) ? Integer.valueOf(toc.number) : null);
        params[8] = "started_at" + c1 + TimeUnit.MILLISECONDS.toSeconds(this.lastResumeTime);
        params[9] = "ended_at" + c1 + TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        params[10] = "inactive_time" + c1 + this.inactiveSeconds;
        // reading is "preview" when Page.isPreview returns true, and "issue" otherwise.
        params[11] = "reading" + c1 + (page.isPreview() ? "preview" : "issue");
        // The ssid entry has a space after the colon and takes MainActivity.lastWifiSsid as it
        // stands.
        params[12] = Intrinsics.stringPlus("ssid: ", MainActivity.lastWifiSsid);

        // Scroll positions are not measured here; the NaN results fall back to 100
        double scrollX = 100 * 0.0 / 0.0;
        params[13] = "scroll_x: " + (int) (scrollX == 0.0 || Double.isNaN(scrollX) ? 100.0 : scrollX);
        double scrollY = 0.0 / 0.0;
        params[14] = "scroll_y: " + (int) (scrollY != 0.0 && !Double.isNaN(scrollY) ? scrollY : 100.0);

        task.execute(params);
    }

    /**
     * Opens the payment list with the plan, product and issue id, sending the issue id as a String
     * extra. The result returns through resultLauncher.
     */
    @Override
    public void startPayment(String planId, String productId) {
        Intrinsics.checkNotNullParameter(planId, "planId");
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intent paymentIntent = new Intent(this, PaymentListActivity.class);
        paymentIntent.putExtra(getString(
                R.string.plan_id_key),
                planId);
        paymentIntent.putExtra(getString(
                R.string.product_id_key),
                productId);
        paymentIntent.putExtra(getString(R.string.issue_id_key),
                String.valueOf(issueId));
        this.resultLauncher.launch(paymentIntent, null);
    }

    /**
     * Finds the page frame tagged with pageNumber inside the pager. With an offscreen limit of 1,
     * only pages beside the current one are kept, and a missing frame or PDF view means nothing
     * loads. Otherwise the PDF at filepath is limited to its pages 0 and 1, swiped horizontally
     * and fitted to height when vertical or to width otherwise. A PdfPageLoadListener is attached
     * to the load.
     */
    @Override
    public void loadPdfPage(final int pageNumber, final String filepath,
                            final boolean vertical) {
        Intrinsics.checkNotNullParameter(filepath, "filepath");

        FrameLayout frameLayout =
                (FrameLayout) ((WebViewPager) findViewById(
                        R.id.mWebViewPager))
                .findViewWithTag(pageNumber);
        if (frameLayout != null) {
            PDFView pdfView = (PDFView) frameLayout.findViewById(R.id.mPDFView);
            if (pdfView != null) {
                final Uri uri = Uri.parse(filepath);
                pdfView.fromUri(uri).pages(0, 1).swipeHorizontal(true).enableAntialiasing(true)
                        .pageFitPolicy(vertical ? FitPolicy.HEIGHT : FitPolicy.WIDTH)
                        .onLoad(new PdfPageLoadListener(this, pageNumber)).load();
            }
        }
    }

    /**
     * Runs on the main thread for each ErrorEvent delivered while registered, showing "code:
     * message", for example "422: " followed by the server text. A null code shows as "null".
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onAnErrorHandler(
            ErrorEvent mAnErrorHandler) {
        Intrinsics.checkNotNullParameter(mAnErrorHandler,
                "mAnErrorHandler");
        String message = mAnErrorHandler.code + ": " + mAnErrorHandler.message;
        String invoke = getString(R.string.close);
        Intrinsics.checkNotNullExpressionValue(invoke,
                "getString(R.string.close)");
        this.showOptionDialog(message, invoke, true);
    }

    /**
     * ISSUE_NOTIFY is set as the result before the dispatcher performs the back navigation.
     */
    @Override
    public void onBackPressed() {
        setResult(getResources().getInteger(R.integer.ISSUE_NOTIFY));
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        int visibility = View.VISIBLE;
        switch (v.getId()) {
            case R.id.mButtonRetry:
                reloadActivity();
                break;
            // Each tap toggles the lock frame's selected state, and the subscription container
            // follows it: selected shows it, unselected hides it.
            case R.id.mFrameLayoutLock: {
                ((FrameLayout) findViewById(R.id.mFrameLayoutLock))
                        .setSelected(!((FrameLayout) findViewById(R.id.mFrameLayoutLock)).isSelected());
                FrameLayout subscriptionView;
                if (((FrameLayout) findViewById(R.id.mFrameLayoutLock)).isSelected()) {
                    subscriptionView = (FragmentContainerView) findViewById(R.id.mFrameLayoutSubscription);
                } else {
                    subscriptionView = (FragmentContainerView) findViewById(R.id.mFrameLayoutSubscription);
                    visibility = View.GONE;
                }
                subscriptionView.setVisibility(visibility);
                break;
            }
            // The close button finishes with the same ISSUE_NOTIFY result as back navigation.
            case R.id.mImageButton:
                setResult(getResources().getInteger(R.integer.ISSUE_NOTIFY));
                finish();
                break;
            case R.id.mImageButtonBookmark: {
                // The current page's number is sent for both adding and removing. The button
                // state flips before the server answers, and the chapter's bookmarked flag is not
                // changed here.
                boolean isBookmarked = this.currentBook != null && this.currentBook.chapters != null
                        && this.currentBook.chapters.get(currentPosition) != null
                        && this.currentBook.chapters.get(currentPosition).bookmarked;
                // A bookmarked page sends the request built as GET, and an unbookmarked page the
                // request built as PUT. Both carry the issue id and page number, use a different
                // tag, and ignore the reply.
                if (isBookmarked) {
                    ((ImageButton) findViewById(R.id.mImageButtonBookmark)).setSelected(false);
                    int position = currentPosition;
                    Pair[] pairs = new Pair[2];
                    pairs[0] = new Pair<>(getString(R.string.issue_id_key), String.valueOf(issueId));
                    pairs[1] = new Pair<>(getString(R.string.page_number_key), String.valueOf(currentBook.chapters.get(position).pageNumber));
                    HashMap params = MapsKt.hashMapOf(pairs);
                    ApiClient apiClient = ApiClient.getInstance();
                    int lastPosition = PagesFragment.DEFAULT_PAGE;
                    ApiRequest request = apiClient.newGetRequestWithParams("https://service.example/api/mnsp/v1/bookmark", params, "PagesFragment");
                    NoOpResponseCallback callback = new NoOpResponseCallback();
                    request.responseType = 2;
                    request.callback = callback;
                    RequestQueue.getInstance().add(request);
                    break;
                }
                ((ImageButton) findViewById(R.id.mImageButtonBookmark)).setSelected(true);
                int position = currentPosition;
                Pair[] pairs = new Pair[2];
                pairs[0] = new Pair<>(getString(R.string.issue_id_key), String.valueOf(issueId));
                pairs[1] = new Pair<>(getString(R.string.page_number_key), String.valueOf(currentBook.chapters.get(position).pageNumber));
                HashMap params = MapsKt.hashMapOf(pairs);
                ApiClient apiClient = ApiClient.getInstance();
                int lastPosition = PagesFragment.DEFAULT_PAGE;
                ApiRequest request = apiClient.newPutRequestWithParams("https://service.example/api/mnsp/v1/bookmark", params, "PagesFragment");
                NoOpResponseCallback callback = new NoOpResponseCallback();
                request.responseType = 2;
                request.callback = callback;
                RequestQueue.getInstance().add(request);
                break;
            }
            case R.id.mImageViewAdd:
                showPages(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_locked_publication);

        Intent intent = getIntent();
        int issueIdExtra;
        if (intent == null) {
            issueIdExtra = 0;
        } else {
            issueIdExtra = intent.getIntExtra(getString(R.string.issue_id_key), 0);
        }
        // An id of zero, whether missing or explicit, ends the screen through
        // finishWithIssueNotFound before any listener is attached.
        issueId = issueIdExtra;
        currentIssueId = issueIdExtra;

        if (issueIdExtra == 0) {
            finishWithIssueNotFound();
            return;
        }

        ((Toolbar) findViewById(R.id.mToolbar))
                .setBackgroundColor(
                        ContextCompat.getColor(
                                this, R.color.color_30));
        setSupportActionBar(
                (Toolbar) findViewById(R.id.mToolbar));
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar mActionBar1 = getSupportActionBar();
        if (mActionBar1 != null) {
            mActionBar1.setHomeAsUpIndicator(R.drawable.ic_back_arrow_white);
        }
        // Cleared here; the online load later sets it to the host of the page base URL.
        DeepLinkState.currentLink = null;

        ((WebViewPager) findViewById(R.id.mWebViewPager)).addOnPageChangeListener(this);
        ((WebViewPager) findViewById(R.id.mWebViewPager)).setOffscreenPageLimit(1);
        ((WebViewPager) findViewById(R.id.mWebViewPager)).setPageTransformer(false, new ScaleTransformer());
        ((MovableFloatingActionButton) findViewById(R.id.mImageViewAdd)).setOnClickListener(this);
        ((Button) findViewById(R.id.mButtonRetry)).setOnClickListener(this);
        ((FrameLayout) findViewById(R.id.mFrameLayoutLock)).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.mImageButtonBookmark)).setOnClickListener(this);

        // An explicit page extra wins. Otherwise the page number that onPageSelected saved under
        // the issue id, for example key "42", is used, or 0 when none was saved.
        if (this.getIntent().hasExtra(getString(R.string.page_key))) {
            currentPage = getIntent().getIntExtra(getString(R.string.page_key), 0);
        } else {
            ApplicationPreferences prefs = (ApplicationPreferences) ApplicationPreferences.holder.getInstance();
            int savedPage = prefs.prefs.getInt(String.valueOf(issueId), 0);
            currentPage = savedPage;
        }
        ((TextView) findViewById(R.id.mTextViewDescription)).setText(this.getIntent().getStringExtra(getString(R.string.title_key)));
        // Loading starts last, after the listeners and currentPage are set, because setupPager and
        // loadPageEvents read them.
        loadLocalIssue();
    }

    @Override
    public void onDestroy() {
        setResult(getResources().getInteger(R.integer.ISSUE_NOTIFY));
        // The final report covers the page on screen when the screen is destroyed, using the time
        // since the last resume or page change.
        sendReadingReport(currentPosition);

        // DeletePdfFilesTask runs with this issue's id.
        DeletePdfFilesTask deleteTask = new DeletePdfFilesTask();
        deleteTask.execute(new Integer[]{issueId});

        // send logs
        WorkManager workManager = WorkManager.getInstance(getApplicationContext());
        Intrinsics.checkNotNullExpressionValue(workManager, "getInstance(applicationContext)");
        Data mContext = new Data.Builder()
                .putString("filesDir", getFilesDir().getPath())
                .build();

        // An empty Constraints object puts no network or charging conditions on the SendLog work,
        // which receives the app files directory as input.
        Constraints constraints = new Constraints.Builder().build();

        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(SendLog.class);
        builder.setConstraints(constraints);
        builder.setInputData(mContext);
        workManager.enqueue(builder.build());

        // ApiClient.setFlag is called with this screen's tag and false before the superclass
        // teardown.
        ApiClient.getInstance().setFlag(LOG_TAG, Boolean.FALSE);
        super.onDestroy();
    }

    /**
     * No thread mode is given, so EventBus runs this on the posting thread. Handling goes by
     * NavAction ordinal. Ordinal 1 scrolls with animation to the event's position, when one is
     * given. Ordinal 2 sets that page's bookmarked flag and ordinal 3 its liked flag, with a null
     * position meaning index 0. Ordinal 9 finishes with ISSUE_NOTIFY, and other ordinals do
     * nothing.
     */
    @Subscribe
    public final void onMessageEvent(NavigationEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        int ordinal = event.event.ordinal();
        int defaultPosition = 0;
        if (ordinal != 1) {
            Page some = null;
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal == 9) {
                        this.setResult(this.getResources().getInteger(R.integer.ISSUE_NOTIFY));
                        this.finish();
                    }
                } else {
                    if (currentBook != null && currentBook.chapters != null) {
                        Integer position = event.position;
                        some = currentBook.chapters.get(position != null ? position : defaultPosition);
                    }
                    if (some != null) {
                        some.liked = event.flag;
                    }
                }
            } else {
                if (currentBook != null && currentBook.chapters != null) {
                    Integer position = event.position;
                    some = currentBook.chapters.get(position != null ? position : defaultPosition);
                }
                if (some != null) {
                    some.bookmarked = event.flag;
                }
            }
        } else if (event.position != null) {
            ViewPager pager = (WebViewPager) findViewById(R.id.mWebViewPager);
            Integer position = event.position;
            pager.setCurrentItem(position != null ? position : defaultPosition, true);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        // Nothing happens before a book is loaded.
        if (currentBook == null) {
            return;
        }
        final Page page = currentBook.chapters.get(position);
        Intrinsics.checkNotNullExpressionValue(page, "it.chapters[position]");
        // Only a real change reports on the page being left. For example, moving from index 3 to 4
        // reports index 3, clears inactiveSeconds and sets currentPage to page 4's number.
        if (currentPosition != position) {
            int pos = currentPosition;
            currentPosition = position;
            sendReadingReport(pos);
            inactiveSeconds = 0;
            currentPage = page.getPageNumber();
        }

        // reset activity time
        lastResumeTime = System.currentTimeMillis();
        // The page number is saved under the issue id, so the next onCreate without a page extra
        // opens here. apply writes it asynchronously.
        ApplicationPreferences prefs = (ApplicationPreferences) ApplicationPreferences.holder.getInstance();
        int pageNumber = page.getPageNumber();
        SharedPreferences.Editor editor = prefs.prefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putInt(String.valueOf(issueId), pageNumber);
        editor.apply();

        // Mark current page as hidden, rest are to be unhidden
        if (currentBook != null && currentBook.chapters != null) {
            int i = 0;
            for (Page iPage : currentBook.chapters) {
                int next = i + 1;
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                iPage.isHidden = (i == position);
                i = next;
            }
        }

        int defaultTimeout = PublicationWebViewClient.DEFAULT_TIMEOUT;
        if (this.eventTriggers != null) {
            // On-page triggers are compared with the pager index, not the page number, and they
            // stay in the list. A page therefore fires again on each later visit, and a value
            // listed twice fires twice.
            if (eventTriggers.pages.size() > 0) {
                Intrinsics.checkNotNull(eventTriggers);
                Iterator<Integer> iterator = eventTriggers.pages.iterator();
                while (iterator.hasNext()) {
                    int triggerPage = iterator.next();
                    if (triggerPage == position) {
                        Intrinsics.checkNotNull(eventTriggers);
                        logPageEvent(position, Intrinsics.stringPlus("on-page:", triggerPage));
                    }
                }
            }
            Intrinsics.checkNotNull(eventTriggers);
            if (eventTriggers.percentages.size() > 0) {
                if (currentBook != null) {
                    // Read percentage, rounded to an int. For example, 7 read pages of 20 gives
                    // 35, so triggers 10 and 30 fire while 50 waits. An empty chapter list with
                    // zero read pages gives NaN, and the check below throws.
                    int totalPages = currentBook.chapters.size();
                    float percentage = (float) ((ReadPagesPreferences) ReadPagesPreferences.holder.getInstance())
                            .countReadPages(issueId) / totalPages * 100;

                    if (Float.isNaN(percentage)) {
                        throw new IllegalArgumentException("Cannot round NaN value.");
                    }
                    int roundedPercentage = Math.round(percentage);

                    Intrinsics.checkNotNull(eventTriggers);
                    Iterator<Integer> iterator = eventTriggers.percentages.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        Integer value = iterator.next();
                        int next = index + 1;
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                        }
                        int percent = value;
                        if (percent <= roundedPercentage) {
                            Intrinsics.checkNotNull(eventTriggers);
                            logPageEvent(position, Intrinsics.stringPlus("on-percent:", percent));
                            Intrinsics.checkNotNull(eventTriggers);
                            // Mark the trigger as fired so it is not sent again
                            eventTriggers.percentages.set(index, 101);
                        }
                        index = next;
                    }
                }
            }
        }

        ((ImageButton) findViewById(R.id.mImageButtonBookmark)).setSelected(
                currentBook != null && currentBook.chapters != null && currentBook.chapters.get(currentPosition) != null
                        && currentBook.chapters.get(currentPosition).bookmarked);

        // Same lock logic as setupPager, applied to the newly selected page.
        boolean canRead = currentBook != null && currentBook.chapters != null
                && currentBook.chapters.get(currentPosition) != null && currentBook.chapters.get(currentPosition).canRead;
        if (canRead) {
            if (pagerAdapter != null) {
                pagerAdapter.setOverlayVisible(true);
            }
            ((FrameLayout) findViewById(R.id.mFrameLayoutLockedTransparent)).setVisibility(View.GONE);
        } else {
            if (pagerAdapter != null) {
                pagerAdapter.setOverlayVisible(false);
            }
            ((FrameLayout) findViewById(R.id.mFrameLayoutLockedTransparent)).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Any subscription change reloads the screen.
     */
    @Override
    public void onSubscriptionTypeChanged(String mSubscriptionType) {
        Intrinsics.checkNotNullParameter(mSubscriptionType, "mSubscriptionType");
        this.reloadActivity();
        Intrinsics.checkNotNullParameter(mSubscriptionType, "mSubscriptionType");
    }

    /**
     * Posts IssueNotFound with position 0 to the default EventBus, then closes this screen.
     */
    public final void finishWithIssueNotFound() {
        EventBus.getDefault().post(new NavigationEvent(NavAction.IssueNotFound, 0, false));
        finish();
    }

    /**
     * The reload flag is added to this activity's own intent, which is then started again. When
     * that intent arrives through onNewIntent, the issue is loaded again. The flag stays on the
     * stored intent afterwards.
     */
    public final void reloadActivity() {
        getIntent().putExtra("reload", true);
        startActivity(getIntent());
    }

    @Override
    public void showNoInternet() {
        ((FrameLayout) findViewById(R.id.mFrameLayoutNoInternet)).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClose() {
        finish();
    }

    /**
     * setIntent is not called, so getIntent keeps the earlier intent, and the reload flag is read
     * from the delivered one.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null ? intent.getBooleanExtra("reload", false) : false) {
            this.loadLocalIssue();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter resets its web views as the screen leaves the foreground.
        if (pagerAdapter != null) {
            pagerAdapter.resetWebViews();
        }
        // This stores the pause time in epoch seconds. The int cast holds while epoch seconds
        // stay under Integer.MAX_VALUE.
        pausedAtSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(
                System.currentTimeMillis());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: paused at 1,000 s and resumed at 1,045 s gives inactiveSeconds 45.
        // lastResumeTime is reset too, so the next report starts from now.
        long now = lastResumeTime = System.currentTimeMillis();
        if (this.wasResumed) {
            inactiveSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(now) - pausedAtSeconds;
        }
        this.wasResumed = true;
        pausedAtSeconds = 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered checks avoid registering twice, which EventBus rejects with an
        // exception, and skip unregistering when there is no registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onOptionConfirmed() {
        // Confirming the option dialog reloads the screen.
        reloadActivity();
    }

    // Rethrows checked exceptions from callbacks without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

    public static final class Companion {
        /**
         * Holds no members, and the constructor ignores its marker argument.
         */
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public static final class ScaleTransformer implements ViewPager.PageTransformer {
        /**
         * Works out to 0.25, that is 1 - 0.15 * 5.
         */
        public final float minScale;

        public ScaleTransformer() {
            float one = 1;
            minScale = one - Math.abs(MIN_SCALE - one) * 5;
        }

        /**
         * Scales by page offset p. At or left of -1 the scale is 0.85. Between -1 and 0 it is
         * max(0.85, 1 - |p|/5), so -0.5 gives 0.9. Between 0 and 1 it is 1 - (max(0.25, p) -
         * 0.25)/5, so 0.5 gives 0.95 and 1 gives 0.85. Beyond 1 it stays 0.85, and both axes get
         * the same factor.
         */
        @Override
        public void transformPage(View view, float mPosition) {
            float scaleFactor = MIN_SCALE;
            if (mPosition <= -1) {
                scaleFactor = MIN_SCALE;
            } else if (mPosition <= 0) {
                mPosition = Math.max(MIN_SCALE, 1 - Math.abs(mPosition / 5));
                view.setScaleX(mPosition);
                view.setScaleY(mPosition);
                return;
            } else if (mPosition <= 1) {
                scaleFactor = 1 - Math.abs(Math.max(minScale, mPosition)
                        - minScale) / 5;
            }
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }
    }

}
