/*
 * Shows the detail screen for one magazine issue, whose id arrives in the launching intent and is
 * kept in the issueId field. onCreate wires the clicks, starts fetchIssue and attaches three child
 * fragments. fetchIssue parses the server JSON into the issue field and repaints the cover, texts,
 * bookmark state and main button; the click handlers and event handlers then read that field to
 * choose between opening the publication, showing the plan dialog, starting or aborting a
 * download, or asking for sign-in. The activity receives EventBus events only between onStart and
 * onStop. Download and decompression events for the current issueId are forwarded to the UI thread
 * as small runnables. The sign-in, publication and locked-publication screens are all launched
 * through one result launcher.
 */
package com.belrinor.mundoplus.v2.issue.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.about.WebViewActivity;
import com.belrinor.mundoplus.authenticate.ui.SignInActivity;
import com.belrinor.mundoplus.download.receiver.AbortDownloadingReceiver;
import com.belrinor.mundoplus.download.service.DownloadServiceV2;
import com.belrinor.mundoplus.magazine.ui.MagazineActivity;
import com.belrinor.mundoplus.v2.lockedPublication.ui.LockedPublicationActivity;
import com.belrinor.mundoplus.v2.publication.ui.PublicationActivity;

import app.issue.ui.BookmarkCallback;
import app.issue.ui.BuyIssueAction;
import app.issue.ui.DeleteCallback;
import app.issue.ui.DownloadIssueAction;
import app.issue.ui.IssueStateRunnable;
import app.issue.ui.NoOpAction;
import app.issue.ui.OpenIssueAction;
import app.issue.ui.PrivacyPolicyAction;
import app.issue.ui.SubscribeCallback;
import app.issue.ui.TermsOfServiceAction;
import app.util.SnackbarHelper;
import app.net.ApiClient;
import app.billing.BaseActivity;
import app.billing.BillingFragment;
import app.ui.binding.ImageLoadingKt;
import app.ui.model.DeepLinkEvent;
import app.ui.model.IssueClickEvent;
import app.images.ResponsiveImage;
import app.dialogs.ActionClickListener;
import app.dialogs.SubscriptionInfoDialog;
import download.DownloadCancelledEvent;
import download.DownloadingEvent;
import app.error.ErrorEvent;
import app.holder2.DecompressedEvent;
import app.holder2.DecompressFailedEvent;
import app.holder2.DecompressStartedEvent;
import app.magazine6.MagazineFragment;
import app.magazine3.ImageSizes;
import issue.inthisissue.InThisIssueFragment;
import snackbar.SnackbarDismissListener;
import app.magazine4.MagazineInfo;
import app.magazine7.Issue;
import app.magazine7.MinifiedIssue;
import app.magazine7.IssueStatus;
import app.magazine7.PlanLabels;
import app.magazine7.PlanOffer;
import navigation.NavAction;
import navigation.NavigationEvent;
import network.ResponseCallback;
import payment.PaymentAccessEvent;
import app.account.ApplicationPreferences;
import app.account.LibraryPreferences;
import app.account.LocalePreferences;
import app.account.UserPrefs;
import queue.RequestQueue;
import request.ApiRequest;
import response.ApiResponse;
import app.adapter.CallbackAdapter;
import sheet.MoreBottomSheet;
import tasks.ActivityTask;
import transitions.Transitions;
import utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for every view wired in onCreate and as a MoreBottomSheet.Listener,
 * so it has to implement the callbacks that interface declares.
 */
public final class IssueActivity extends BillingFragment implements View.OnClickListener, MoreBottomSheet.Listener {
    /** The issue id an intent without one gives; CallbackAdapter reads it. */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Display width in pixels, read once in onCreate and passed to each child fragment under
     * width_key; it stays 0 when no display is available on API 30 and above.
     */
    public int screenWidth;
    /**
     * True only between onResume and onPause; the two lifecycle methods below are the only writers
     * in this class.
     */
    public boolean resumed;
    /**
     * Last issue parsed by fetchIssue, or null until the first successful response, which is why
     * every reader here null-checks it; toggleBookmark changes its status object in place.
     */
    public Issue issue;
    public InThisIssueFragment inThisIssueFragment;
    public MagazineFragment latestFragment;
    public MagazineFragment recommendedFragment;
    /**
     * Description of the loaded issue, starting empty; the more-text toggle reloads the
     * description view from it and the locked-publication screen gets it as its title extra.
     */
    public String description = "";
    /**
     * Built by the first plan response that reaches the dialog-building step and reused
     * afterwards, so its texts and click actions stay tied to the PlanOffer of that first
     * response.
     */
    public Dialog subscribeDialog;

    /**
     * Created in a field initializer, during construction, because the activity result API
     * requires registration before the activity reaches STARTED; every screen launched through it
     * reports back to CallbackAdapter.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackAdapter(this));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue);
        setSupportActionBar(findViewById(R.id.toolbar));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Enables the toolbar's up arrow.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        // A null intent, or an intent whose issue id extra is missing (read as 0) or is 0, cannot
        // be shown; the screen posts an alert and finishes instead.
        if ((intent == null) || (getIntent().getIntExtra(getString(R.string.issue_id_key), 0) == 0)) {

            CoordinatorLayout coordinatorLayout = findViewById(R.id.mCoordinatorLayout);
            String message = getString(R.string.download_completed);

            // The 1000 ms snackbar carries an empty text; the visible message comes from the
            // inflated warning layout added below.
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "", 1000);
            View customView = View.inflate(this, R.layout.belrinor_warning_alert, null);
            // Colour 0 is fully transparent, and the zero padding below lets the custom layout
            // fill the snackbar instead of the default background.
            snackbar.getView().setBackgroundColor(0);

            Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
            snackbarLayout.setPadding(0, 0, 0, 0);

            ((TextView) customView.findViewById(R.id.mTextViewAlertTitle))
                    .setText(message);

            // Index 0 puts the custom view ahead of the snackbar's own text and action views.
            snackbarLayout.addView(customView, 0);

            ((FrameLayout) customView.findViewById(R.id.mLinnerLayoutAlert))
                    .setOnClickListener(new SnackbarDismissListener(snackbar, 2));
            snackbar.show();
            finish();
            // Returning here means no clicks are wired, no fetch starts and no fragments are
            // attached for an issue without a valid id.
            return;
        }
        // Each view wired here reaches onClick, which switches on the view id.
        findViewById(R.id.mButtonSubscribe).setOnClickListener(this);
        findViewById(R.id.mImageViewCover).setOnClickListener(this);
        findViewById(R.id.mImageButtonClose).setOnClickListener(this);
        findViewById(R.id.mImageButtonBookmark).setOnClickListener(this);
        findViewById(R.id.mTextViewMagazineName).setOnClickListener(this);
        findViewById(R.id.mImageButtonMore).setOnClickListener(this);
        findViewById(R.id.mImageViewMoreText).setOnClickListener(this);
        // At this point the id is known to be non-zero, because the zero case finished above.
        issueId = getIntent().getIntExtra(getString(R.string.issue_id_key), 0);
        DisplayMetrics metrics = new DisplayMetrics();
        // From API 30 the window's display gives real metrics, including system decorations (the
        // base context comes from createConfigurationContext and has no display of its own); if
        // the display is null the metrics stay at 0 and screenWidth becomes 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Display display = getWindowManager().getDefaultDisplay();
            if (display != null) {
                display.getRealMetrics(metrics);
            }
        } else {
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        // Pixel width of the metrics filled above; 0 when they were never filled.
        screenWidth = metrics.widthPixels;
        // Mask 3 forces both follow-up flags to false, so this first fetch only fills the screen
        // and starts no download or plan dialog.
        refreshIssue(this, false, false, 3);

        Fragment fragment = inThisIssueFragment;
        // An existing fragment is kept only when it is non-null and isAdded() holds; otherwise a new one
        // is built and attached.
        if ((fragment == null) || !fragment.isAdded()) {
            fragment = null;
        }
        if (fragment == null) {
            // The three fragments differ only in class and in the type_key value (in-this-issue,
            // latest, recommended); each gets the same issue id and screen width.
            Bundle bundle = new Bundle();
            bundle.putInt(getString(R.string.issue_id_key), issueId);
            bundle.putString(getString(R.string.type_key), getString(R.string.in_this_issue_key));
            bundle.putInt(getString(R.string.width_key), screenWidth);
            InThisIssueFragment newInThisIssueFragment = new InThisIssueFragment();
            newInThisIssueFragment.setArguments(bundle);
            attachFragment(newInThisIssueFragment);
            // Stored so onIssueClicked can later reset and reload this fragment.
            this.inThisIssueFragment = newInThisIssueFragment;
        }

        fragment = latestFragment;
        if ((fragment == null) || !fragment.isAdded()) {
            fragment = null;
        }
        if (fragment == null) {
            Bundle bundle = new Bundle();
            bundle.putInt(getString(R.string.issue_id_key), issueId);
            bundle.putString(getString(R.string.type_key), getString(R.string.latest_key));
            bundle.putInt(getString(R.string.width_key), screenWidth);
            MagazineFragment magazineFragment = new MagazineFragment();
            magazineFragment.setArguments(bundle);
            // Kept in a field so the isAdded check above can find this fragment again.
            latestFragment = magazineFragment;
            attachFragment(magazineFragment);
        }

        fragment = recommendedFragment;
        if ((fragment == null) || !fragment.isAdded()) {
            fragment = null;
        }
        if (fragment == null) {
            Bundle bundle = new Bundle();
            bundle.putInt(getString(R.string.issue_id_key), issueId);
            bundle.putString(getString(R.string.type_key), getString(R.string.recommended_key));
            bundle.putInt(getString(R.string.width_key), screenWidth);
            MagazineFragment magazineFragment = new MagazineFragment();
            magazineFragment.setArguments(bundle);
            recommendedFragment = magazineFragment;
            attachFragment(magazineFragment);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent or one without extras leaves the current issue and screen as they are.
        if (intent == null) {
            return;
        }
        if (intent.getExtras() == null) {
            return;
        }

        // A missing id extra reads as 0 and is fetched as such; the child fragments are not
        // rebuilt, so they keep the id from their original arguments.
        issueId = intent.getIntExtra(getString(R.string.issue_id_key), 0);
        refreshIssue(this, false, false, 3);
    }

    @Override
    public void onStop() {
        // Undoes the register(this) call made in onStart; the two calls must stay paired across onStart
        // and onStop.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only until onStop, so the @Subscribe handlers below receive no events
        // while the screen is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onDestroy() {
        // Clears the ApiClient flag under the same "IssueActivity" tag that every request in this
        // class is created with.
        ApiClient.getInstance().setFlag("IssueActivity", Boolean.FALSE);
        super.onDestroy();
    }

    /**
     * Shows the loading state, posts a request for the current issueId and handles the answer
     * asynchronously; right after this returns, issue still holds the previous value or null, and
     * only the callback replaces it and repaints the screen.
     */
    public final void fetchIssue(final boolean downloadAfterFetch, final boolean startAfterFetch) {
        showLoading();
        ApiRequest req = ApiClient
                .getInstance()
                .newPostRequest("https://magazines.example/api/mnsp/v1/mag/issues/" + issueId, "IssueActivity");
        req.responseType = 2;
        req.callback = new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Loading is hidden before any parsing, so the spinner is gone even when
                    // parsing throws.
                    hideLoading();

                    int id;
                    String name;
                    String description;
                    String updatedAt;
                    String webLink;
                    String deepLink;
                    String subscribe;
                    String price;
                    String issues;
                    String region;
                    String language;
                    int likesCount;
                    int reviewsCount;
                    String coverUrl;
                    ResponsiveImage image;
                    String cover2;
                    String cover3;
                    String cover4;
                    String cover5;
                    double size;

                    // A null response, or one without the data_key object, leaves data null; every
                    // field below then falls back to 0, false or an empty string.
                    JSONObject data = response == null ? null : response.optJSONObject(getString(R.string.data_key));
                    new ResponsiveImage(null, null, null, null, 15);

                    // optInt gives 0 and optString an empty string for a missing key, so the
                    // following null checks matter only when data itself is null.
                    id = data == null ? 0 : data.optInt("id");
                    name = data == null ? null : data.optString("name");
                    if (name == null) {
                        name = "";
                    }

                    description = data == null ? null : data.optString("description");
                    if (description == null) {
                        description = "";
                    }

                    updatedAt = data == null ? null : data.optString("updated_at");
                    if (updatedAt == null) {
                        updatedAt = "";
                    }

                    webLink = data == null ? null : data.optString("web_link");
                    if (webLink == null) {
                        webLink = "";
                    }

                    deepLink = data == null ? null : data.optString("deep_link");
                    if (deepLink == null) {
                        deepLink = "";
                    }

                    subscribe = data == null ? null : data.optString("subscribe");
                    if (subscribe == null) {
                        subscribe = "";
                    }

                    price = data == null ? null : data.optString("price");
                    if (price == null) {
                        price = "";
                    }

                    issues = data == null ? null : data.optString("issues");
                    if (issues == null) {
                        issues = "";
                    }

                    String regionKey = "region";
                    region = data == null ? null : data.optString(regionKey);
                    if (region == null) {
                        region = "";
                    }

                    language = data == null ? null : data.optString("language");
                    if (language == null) {
                        language = "";
                    }

                    likesCount = data == null ? 0 : data.optInt("likes_count");
                    reviewsCount = data == null ? 0 : data.optInt("reviews_count");
                    // The same null fallback applies one level down: with no cover object all four
                    // size URLs become empty.
                    JSONObject cover = data == null ? null : data.optJSONObject("cover");

                    cover2 = cover == null ? null : cover.optString("sm");
                    if (cover2 == null) {
                        cover2 = "";
                    }

                    cover3 = cover == null ? null : cover.optString("md");
                    if (cover3 == null) {
                        cover3 = "";
                    }

                    cover4 = cover == null ? null : cover.optString("lg");
                    if (cover4 == null) {
                        cover4 = "";
                    }

                    cover5 = cover == null ? null : cover.optString("xl");
                    if (cover5 == null) {
                        cover5 = "";
                    }

                    // The four size URLs go into one ResponsiveImage, and its getUrl result
                    // becomes the issue's cover URL; the image object is stored on the issue as
                    // well.
                    image = new ResponsiveImage(cover2, cover3, cover4, cover5);
                    coverUrl = image.getUrl();

                    JSONObject status = data == null ? null : data.optJSONObject("status");
                    // Each status flag is false when the status object or its key is missing;
                    // purchased, subscribed, hasPreview and isBookmarked drive the button, preview
                    // and bookmark views below.
                    boolean purchased = status == null ? false : status.optBoolean("purchased");
                    boolean subscribed = status == null ? false : status.optBoolean("subscribed");
                    boolean canComment = status == null ? false : status.optBoolean("can_comment");
                    boolean hasPreview = status == null ? false : status.optBoolean("has_preview");
                    boolean liked = status == null ? false : status.optBoolean("liked");
                    boolean isBookmarked = status == null ? false : status.optBoolean("is_bookmarked");
                    IssueStatus issueStatus = new IssueStatus(purchased, subscribed, canComment, hasPreview, liked, isBookmarked);

                    JSONObject magazine = data == null ? null : data.optJSONObject("magazine");
                    ArrayList<MinifiedIssue> arrayList = new ArrayList<>();
                    // Unlike the opt calls, getInt throws a JSONException when the magazine object
                    // lacks a numeric id; the catch below lets it leave onSuccess unchanged.
                    int magazineId = magazine == null ? 0 : magazine.getInt("id");
                    String magazineName = magazine == null ? null : magazine.optString("name");
                    if (magazineName == null) {
                        magazineName = "";
                    }

                    String magazinePublisherName = magazine == null ? null : magazine.optString("publisher_name");
                    if (magazinePublisherName == null) {
                        magazinePublisherName = "";
                    }

                    String magazineDescription = magazine == null ? null : magazine.optString("description");
                    if (magazineDescription == null) {
                        magazineDescription = "";
                    }

                    boolean isFollowed = magazine == null ? false : magazine.optBoolean("is_followed");
                    JSONObject magazineLogoObj = magazine == null ? null : magazine.optJSONObject("logo");
                    String url = magazineLogoObj == null ? null : magazineLogoObj.optString("sm");
                    if (url == null) {
                        url = "";
                    }

                    JSONArray magazineItemsJsonArray = magazine == null ? null : magazine.optJSONArray("items");

                    // A missing items array is replaced by an empty one, so the magazine gets an
                    // empty issue list instead of null.
                    if (magazineItemsJsonArray == null) {
                        magazineItemsJsonArray = new JSONArray();
                    }
                    int cntIssue = magazineItemsJsonArray.length();

                    int id2;
                    String title;
                    String name2;
                    String description2;
                    String cover22;
                    String cover32;
                    String cover42;
                    String cover52;
                    String coverUrl2;
                    String deepLink2;
                    double size2;
                    JSONObject magazineItem;
                    int k = 0;
                    // Guarded by the count check, this do-while visits indexes 0 to cntIssue - 1;
                    // with three items it reads 0, 1 and 2, and with none it never runs.
                    if (cntIssue > 0) {
                        do {
                            int i = k;
                            k++;

                            // A non-object entry gives a null item, which still yields a
                            // MinifiedIssue with id 0 and empty texts.
                            magazineItem = magazineItemsJsonArray.optJSONObject(i);
                            id2 = magazineItem == null ? 0 : magazineItem.optInt("id");
                            title = magazineItem == null ? null : magazineItem.optString("title");
                            if (title == null) {
                                title = "";
                            }

                            name2 = magazineItem == null ? null : magazineItem.optString("name");
                            if (name2 == null) {
                                name2 = "";
                            }
                            description2 = magazineItem == null ? null : magazineItem.optString("description");
                            if (description2 == null) {
                                description2 = "";
                            }

                            JSONObject cover6 = magazineItem == null ? null : magazineItem.optJSONObject("cover");

                            cover22 = cover6 == null ? null : cover6.optString("sm");
                            if (cover22 == null) {
                                cover22 = "";
                            }
                            cover32 = cover6 == null ? null : cover6.optString("md");
                            if (cover32 == null) {
                                cover32 = "";
                            }
                            cover42 = cover6 == null ? null : cover6.optString("lg");
                            if (cover42 == null) {
                                cover42 = "";
                            }
                            cover52 = cover6 == null ? null : cover6.optString("xl");
                            if (cover52 == null) {
                                cover52 = "";
                            }
                            // Item covers are reduced to a single URL by
                            // ImageSizes.selectCoverUrl, while the issue's own cover above goes
                            // through ResponsiveImage.
                            coverUrl2 = ImageSizes.selectCoverUrl(cover22, cover32, cover42, cover52);

                            String deepLinkKey = "deep_link";
                            deepLink2 = magazineItem == null ? null : magazineItem.optString(deepLinkKey);
                            if (deepLink2 == null) {
                                deepLink2 = "";
                            }

                            String sizeKey = "size";
                            size2 = magazineItem == null ? 0.0 : magazineItem.optDouble(sizeKey);
                            long j = 0L;

                            MinifiedIssue issueItem = new MinifiedIssue(
                                    id2,
                                    title,
                                    name2,
                                    description2,
                                    coverUrl2,
                                    deepLink2,
                                    j,
                                    size2,
                                    false,
                                    false,
                                    512
                            );
                            // Items are appended in array order, so the list keeps the server's
                            // order.
                            arrayList.add(issueItem);
                        } while (k < cntIssue);
                    }

                    MagazineInfo magazine3 = new MagazineInfo(
                            magazineId,
                            magazineName,
                            magazinePublisherName,
                            magazineDescription,
                            isFollowed,
                            url,
                            arrayList
                    );

                    String downloadedAtKey = "downloaded_at";
                    // optLong gives 0 when downloaded_at is missing.
                    long downloadedAt = data == null ? 0L : data.optLong(downloadedAtKey);

                    // A missing or NaN size falls back to 0.0.
                    String sizeKey = "size";
                    size = (data != null && !Double.isNaN(data.optDouble(sizeKey))) ? data.optDouble(sizeKey) : 0.0;
                    String string = "";

                    String str5 = string;
                    // The field is replaced before any view is filled, so the code below and every
                    // later click or event handler read this new issue.
                    issue = new Issue(
                            id,
                            name,
                            description,
                            updatedAt,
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
                            issueStatus,
                            image,
                            magazine3,
                            0,
                            string,
                            str5,
                            downloadedAt,
                            size
                    );
                    Issue issueIn = issue;
                    if (issueIn != null) {
                        MagazineInfo magazines = issueIn.magazine;
                    }

                    ImageView imageView = findViewById(R.id.mImageViewCover);
                    Issue issue2 = issue;
                    String image5 = issue2 == null ? null : issue2.image;
                    // Loads the cover into the cover view, with the magazine placeholder drawable
                    // as its placeholder.
                    ImageLoadingKt.loadMagazineImage(imageView, image5, R.drawable.placeholder_magazine, true, true, null, 16);

                    TextView text11 = findViewById(R.id.mTextViewMagazineName);
                    Issue issue3 = issue;
                    MagazineInfo magazine4 = issue3 == null ? null : issue3.magazine;
                    String name4 = magazine4 == null ? null : magazine4.name;
                    text11.setText(name4);
                    ((TextView) findViewById(R.id.mTextViewIssueName)).setText(issue == null ? null : issue.name);
                    Issue issue4 = issue;
                    String description3 = issue4 == null ? null : issue4.description;
                    if (description3 == null) {
                        description3 = "";
                    }

                    // Saved in the field so the more-text toggle and the deep-link handler use the
                    // description of the issue now shown.
                    IssueActivity.this.description = description3;
                    ((TextView) findViewById(R.id.mTextViewDesc)).setText(IssueActivity.this.description);
                    Issue issue5 = issue;
                    IssueStatus status2 = issue5 == null ? null : issue5.status;
                    boolean flag = false;

                    // Visibility 0 is VISIBLE and 8 is GONE, so the preview block appears only
                    // when has_preview is true.
                    boolean showPreview = status2 != null && status2.hasPreview;
                    ((FrameLayout) findViewById(R.id.mLinnerLayoutPreview))
                            .setVisibility(showPreview ? 0 : 8);

                    ImageButton imageButton = findViewById(R.id.mImageButtonBookmark);
                    Issue bookmarkIssue = issue;
                    if (bookmarkIssue != null) {
                        status2 = bookmarkIssue.status;
                        if ((status2 != null)) {

                            flag = status2.isBookmarked;
                        }
                    }

                    // The bookmark button's selected state mirrors is_bookmarked and is false when
                    // the status is missing.
                    imageButton.setSelected(flag);

                    Button button;
                    // A positive pending count for this id shows the pending label and leaves the
                    // button's visibility unchanged; each other branch makes the button visible.
                    if (DownloadServiceV2.pendingStartIds.get(issueId, 0) > 0) {

                        button = findViewById(R.id.mButtonSubscribe);
                        button.setText(getString(R.string.pending));
                    } else {
                        Issue subscribeIssue = issue;
                        IssueStatus subscribeStatus = subscribeIssue == null ? null : subscribeIssue.status;
                        // Subscribed, purchased and present in the local library are checked in
                        // that order and each leads to the read label; only when none holds does
                        // the subscribe label appear.
                        if (subscribeStatus != null && subscribeStatus.subscribed) {
                            ((Button) findViewById(R.id.mButtonSubscribe))
                                    .setText(getString(R.string.read));
                        } else if (subscribeStatus != null && subscribeStatus.purchased) {
                            ((Button) findViewById(R.id.mButtonSubscribe))
                                    .setText(getString(R.string.read));
                        } else if (LibraryPreferences.Companion.getInstance().hasItem(issueId)) {

                            ((Button) findViewById(R.id.mButtonSubscribe))
                                    .setText(getString(R.string.read));
                        } else {
                            ((Button) findViewById(R.id.mButtonSubscribe))
                                    .setText(getString(R.string.subscribe));
                        }
                        ((Button) findViewById(R.id.mButtonSubscribe))
                                .setVisibility(View.VISIBLE);
                    }
                    // Runs only after issue and its status are set, since both follow-ups branch
                    // on them; when both flags are true only downloadIssue runs.
                    if (downloadAfterFetch) {
                        downloadIssue();
                    } else if (startAfterFetch) {
                        startDownload();
                    }
                } catch (Throwable thrown) {
                    // sneakyThrow throws itself and never returns, so the outer throw exists only
                    // to satisfy the compiler; the original exception, checked or not, leaves
                    // onSuccess unchanged.
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public void onError(ApiResponse anError) {
                hideLoading();

                CoordinatorLayout coordinatorLayout = findViewById(R.id.mCoordinatorLayout);
                // A failed request hides loading and hands the coordinator layout to
                // retryInternetConnection.
                retryInternetConnection(coordinatorLayout);
            }

            // Rethrows checked JSON exceptions unchanged.
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        };
        RequestQueue.getInstance().add(req);
    }

    /**
     * Asks the server for the plan offer of the current issue and, when the response qualifies,
     * shows the subscription dialog, building it on the first such response only.
     */
    public final void loadSubscriptionPlan() {
        showLoading();

        kotlin.Pair[] pairs = new kotlin.Pair[1];
        kotlin.Pair pair = new kotlin.Pair<>(getString(R.string.issue_id_key), String.valueOf(issueId));
        pairs[0] = pair;
        // The issue id is sent as text under issue_id_key; issueId 42 becomes the parameter value
        // "42".
        HashMap mapOf = kotlin.collections.MapsKt.hashMapOf(pairs);

        ApiRequest req = ApiClient
                .getInstance()
                .newPostRequestWithParams("https://magazines.example/api/mnsp/v2/subscription/plan/list", mapOf, "IssueActivity");

        req.responseType = 2;
        req.callback = new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                hideLoading();

                // Only a response whose language_key value equals the global_key string is used;
                // any other or null response just hides the loading state and shows nothing.
                boolean areEqual = Objects.equals(response == null ? null : response.optString(getString(R.string.language_key)), getString(R.string.global_key));

                if (areEqual) {
                    JSONObject data = response.optJSONObject(getString(R.string.data_key));
                    if (data == null) {
                        // A qualifying response without a data object also ends with nothing
                        // shown.
                        return;
                    }

                    String planId = data.optString("plan_id");
                    String planIdString = planId;
                    if (planId == null) {
                        planIdString = "";
                    }

                    String productId = data.optString("product_id");
                    String productIdString = productId;
                    if (productId == null) {
                        productIdString = "";
                    }

                    String mainTitle = data.optString("title");
                    String mainTitleString = mainTitle;
                    if (mainTitle == null) {
                        mainTitleString = "";
                    }

                    String second = data.optString("title2");
                    String secondString = second;
                    if (second == null) {
                        secondString = "";
                    }

                    String subTitle = data.optString("subtitle");
                    String subTitleString = subTitle;
                    if (subTitle == null) {
                        subTitleString = "";
                    }

                    String subscribeText = data.optString("button_title");
                    String subscribeTextString = subscribeText;
                    if (subscribeText == null) {
                        subscribeTextString = "";
                    }

                    String cancelTitle = data.optString("cancel_title");
                    String cancelTitleString = cancelTitle;
                    if (cancelTitle == null) {
                        cancelTitleString = "";
                    }

                    JSONObject description = data.optJSONObject("description");
                    // The description text is taken from the android entry of the description
                    // object, or left empty when either is missing.
                    String descriptionString = description == null ? null : description.optString("android");
                    if (descriptionString == null) {
                        descriptionString = "";
                    }

                    JSONObject unlimitedPlan = data.optJSONObject("unlimited_plan");
                    String unlimitedPlanId = unlimitedPlan == null ? null : unlimitedPlan.optString("plan_id");
                    if (unlimitedPlanId == null) {
                        unlimitedPlanId = "";
                    }
                    String unlimitedProductId = unlimitedPlan == null ? null : unlimitedPlan.optString("product_id");
                    if (unlimitedProductId == null) {
                        unlimitedProductId = "";
                    }
                    String text1 = unlimitedPlan == null ? null : unlimitedPlan.optString("text1");
                    if (text1 == null) {
                        text1 = "";
                    }
                    String text2 = unlimitedPlan == null ? null : unlimitedPlan.optString("text2");
                    if (text2 == null) {
                        text2 = "";
                    }
                    String text3 = unlimitedPlan == null ? null : unlimitedPlan.optString("text3");
                    if (text3 == null) {
                        text3 = "";
                    }

                    // The unlimited-plan fields are grouped into PlanLabels and nested inside the
                    // PlanOffer built next.
                    PlanLabels labels = new PlanLabels(unlimitedPlanId, unlimitedProductId, text1, text2, text3);

                    PlanOffer planOffer = new PlanOffer(planIdString, productIdString, mainTitleString, secondString, subTitleString, subscribeTextString, cancelTitleString, descriptionString, labels);

                    hideLoading();

                    // A dialog that already exists is shown again as it is, without the texts or
                    // actions of this new response.
                    if (subscribeDialog == null) {
                        SubscriptionInfoDialog subscriptionInfoDialog = new SubscriptionInfoDialog(IssueActivity.this);

                        subscriptionInfoDialog.cancelable = false;

                        // Each dialog field is a holder whose getValue yields the view, cast here
                        // to its widget type before the text is set.
                        Object titleValue = subscriptionInfoDialog.titleSecondText.getValue();
                        ((TextView) titleValue).setText(planOffer.primaryTitle);
                        Object subTitleValue = subscriptionInfoDialog.subTitleText.getValue();
                        ((TextView) subTitleValue).setText(planOffer.subtitle);
                        Object cancelTitleValue = subscriptionInfoDialog.limitedPlanText.getValue();
                        ((TextView) cancelTitleValue).setText(planOffer.cancelTitle);
                        Object descriptionValue = subscriptionInfoDialog.descriptionText.getValue();
                        ((TextView) descriptionValue).setText(planOffer.description);
                        Object buttonValue = subscriptionInfoDialog.subscribeButton.getValue();
                        ((Button) buttonValue).setText(planOffer.buttonTitle);

                        String primaryText = (planOffer.labels != null) ? planOffer.labels.primaryText : null;
                        String primaryText2 = primaryText;
                        if (primaryText == null) {
                            primaryText2 = "";
                        }
                        Object globalMagazineValue = subscriptionInfoDialog.globalMagazineText.getValue();
                        ((TextView) globalMagazineValue).setText(primaryText2);

                        // The two label texts are joined with one space; a null part would appear
                        // as the word null, since StringBuilder appends null that way.
                        StringBuilder sb = new StringBuilder();
                        sb.append(planOffer.labels == null ? null : planOffer.labels.secondaryText);
                        sb.append(' ');
                        sb.append(planOffer.labels == null ? null : planOffer.labels.footerText);
                        Object monthPriceValue = subscriptionInfoDialog.monthPriceText.getValue();
                        ((TextView) monthPriceValue).setText(sb.toString());

                        String unlimitedId = (planOffer.labels != null) ? planOffer.labels.planId : null;
                        // The unlimited-plan row is hidden when the unlimited plan has no plan_id
                        // and shown otherwise.
                        subscriptionInfoDialog.setUnlimitedPlanVisible(!Objects.equals(unlimitedId, ""));

                        // Each control gets its action wrapped with the dialog in an
                        // ActionClickListener: the unlimited plan row DownloadIssueAction, privacy
                        // and terms texts their web actions, the subscribe button OpenIssueAction,
                        // the limited plan text BuyIssueAction, and the close button NoOpAction.
                        DownloadIssueAction onPriceClicked = new DownloadIssueAction(IssueActivity.this, planOffer);

                        subscriptionInfoDialog.getUnlimitedPlan().setOnClickListener(new ActionClickListener(onPriceClicked, subscriptionInfoDialog));

                        PrivacyPolicyAction privacyPolicyAction = new PrivacyPolicyAction(IssueActivity.this);
                        Object value = subscriptionInfoDialog.privacyText.getValue();
                        ((TextView) value).setOnClickListener(new ActionClickListener(privacyPolicyAction, subscriptionInfoDialog));

                        TermsOfServiceAction termsOfServiceAction = new TermsOfServiceAction(IssueActivity.this);
                        Object value2 = subscriptionInfoDialog.termsText.getValue();
                        ((TextView) value2).setOnClickListener(new ActionClickListener(termsOfServiceAction, subscriptionInfoDialog));

                        OpenIssueAction openIssueAction = new OpenIssueAction(IssueActivity.this, planOffer);
                        Object value3 = subscriptionInfoDialog.subscribeButton.getValue();
                        ((Button) value3).setOnClickListener(new ActionClickListener(openIssueAction, subscriptionInfoDialog));

                        BuyIssueAction buyIssueAction = new BuyIssueAction(planOffer, IssueActivity.this);
                        Object value4 = subscriptionInfoDialog.limitedPlanText.getValue();
                        ((TextView) value4).setOnClickListener(new ActionClickListener(buyIssueAction, subscriptionInfoDialog));

                        NoOpAction noOpAction = NoOpAction.INSTANCE;
                        Object value5 = subscriptionInfoDialog.closeButton.getValue();
                        ((ImageButton) value5).setOnClickListener(new ActionClickListener(noOpAction, subscriptionInfoDialog));

                        // The built Dialog is cached in the field, which is what the null check
                        // above tests on later calls.
                        subscribeDialog = subscriptionInfoDialog.build();
                    }

                    Dialog dialog = subscribeDialog;
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(ApiResponse anError) {
                hideLoading();
            }
        };
        RequestQueue.getInstance().add(req);
    }

    /**
     * Sends a PUT whose plan_id_key value is paymentId and whose issue_id_key value is userId; the
     * third argument, issueId, is not sent and goes only to SubscribeCallback.
     */
    public final void subscribeToPlan(String paymentId, String userId, String issueId) {
        showLoading();

        kotlin.Pair[] pairs = new kotlin.Pair[2];
        pairs[0] = new kotlin.Pair<>(getString(R.string.plan_id_key), paymentId);
        pairs[1] = new kotlin.Pair<>(getString(R.string.issue_id_key), userId);
        HashMap mapOf = kotlin.collections.MapsKt.hashMapOf(pairs);

        ApiRequest req = ApiClient
                .getInstance()
                .newPutRequestWithParams("https://magazines.example/api/mnsp/v1/subscribe", mapOf, "IssueActivity");

        SubscribeCallback subscribeCallback = new SubscribeCallback(this, issueId);
        req.responseType = 2;
        req.callback = subscribeCallback;

        RequestQueue.getInstance().add(req);
    }

    /**
     * Opens the reader for the current issueId through the shared launcher, so its result reaches
     * CallbackAdapter.
     */
    public final void openPublication() {
        Intent intent = new Intent(this, PublicationActivity.class);
        intent.putExtra(getString(R.string.issue_id_key), issueId);
        resultLauncher.launch(intent, null);
    }

    /**
     * Sign-in comes first; when bookmarked, a GET is sent with DeleteCallback, otherwise a PUT
     * with BookmarkCallback, both carrying the issue id, page "0" and the current language. The
     * local bookmark state is not changed here.
     */
    public final void updateBookmark() {
        if (requireSignIn(7)) {
            return;
        }

        IssueStatus status;
        boolean flag = false;
        if (issue != null && (status = issue.status) != null) {
            flag = status.isBookmarked;
        }
        // The branch follows the locally held flag, which is false when no issue or status has
        // loaded yet.
        if (flag) {
            kotlin.Pair[] pairs = new kotlin.Pair[3];
            kotlin.Pair pair = new kotlin.Pair<>(getString(R.string.issue_id_key), String.valueOf(issueId));
            pairs[0] = pair;
            kotlin.Pair pair2 = new kotlin.Pair<>(getString(R.string.page_number_key), "0");
            pairs[1] = pair2;
            kotlin.Pair pair3 = new kotlin.Pair<>(getString(R.string.language_key),
                    LocalePreferences.Companion.getInstance().getLanguage());
            pairs[2] = pair3;
            HashMap mapOf = kotlin.collections.MapsKt.hashMapOf(pairs);

            ApiRequest req = ApiClient
                    .getInstance()
                    .newGetRequestWithParams("https://magazines.example/api/mnsp/v1/bookmark", mapOf, "IssueActivity");

            DeleteCallback deleteCallback = new DeleteCallback(this);
            req.responseType = 2;
            req.callback = deleteCallback;
            RequestQueue.getInstance().add(req);
        } else {

            kotlin.Pair[] pairs = new kotlin.Pair[3];
            kotlin.Pair pair = new kotlin.Pair<>(getString(R.string.issue_id_key), String.valueOf(issueId));
            pairs[0] = pair;
            kotlin.Pair pair2 = new kotlin.Pair<>(getString(R.string.page_number_key), "0");
            pairs[1] = pair2;
            kotlin.Pair pair3 = new kotlin.Pair<>(getString(R.string.language_key),
                    LocalePreferences.Companion.getInstance().getLanguage());
            pairs[2] = pair3;
            HashMap mapOf = kotlin.collections.MapsKt.hashMapOf(pairs);


            ApiRequest req = ApiClient
                    .getInstance()
                    .newPutRequestWithParams("https://magazines.example/api/mnsp/v1/bookmark", mapOf, "IssueActivity");

            BookmarkCallback bookmarkCallback = new BookmarkCallback(this);
            req.responseType = 2;
            req.callback = bookmarkCallback;

            RequestQueue.getInstance().add(req);
        }
    }

    /**
     * Handler of the main button: it aborts a pending download, opens the reader for a subscribed
     * or purchased issue, and otherwise asks for sign-in or loads the plan dialog.
     */
    public final void downloadIssue() {
        // indexOfKey is non-negative whenever an entry for this id exists, even one whose value is
        // 0, which fetchIssue's positive-count check would not treat as pending.
        if (DownloadServiceV2.pendingStartIds.indexOfKey(issueId) >= 0) {
            Intent intent = new Intent(this, AbortDownloadingReceiver.class);
            intent.setAction("com.belrinor.abort");
            intent.putExtra(getString(R.string.id_key), issueId);
            // The abort request goes out as a broadcast to AbortDownloadingReceiver with the issue
            // id under id_key.
            sendBroadcast(intent);
        } else {
            IssueStatus status;
            if ((issue == null || (status = issue.status) == null) ? false : status.subscribed) {
                openPublication();
            } else {
                IssueStatus status2;
                boolean flag = false;
                if (issue != null && (status2 = issue.status) != null) {
                    flag = status2.purchased;
                }
                if (flag) {
                    openPublication();
                } else if (!requireSignIn(1)) {
                    loadSubscriptionPlan();
                }
            }
        }
    }

    /**
     * Starts downloading the current issue, unless a download is already pending or the loaded
     * issue is neither purchased nor subscribed, in which case the plan dialog is loaded instead.
     */
    public final void startDownload() {
        if (DownloadServiceV2.pendingStartIds.indexOfKey(issueId) >= 0) {
            Toast.makeText(this, getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
        } else {
            IssueStatus status;
            IssueStatus status2;
            boolean flag = false;
            // flag2 needs a loaded issue with a status that is not purchased. Example: purchased
            // false and subscribed false set flag, so the plan loads; with no issue or no status,
            // flag stays false and the download path runs.
            boolean flag2 = issue != null && (status = issue.status) != null && !status.purchased;
            if ((flag2) && (issue == null || (status2 = issue.status) == null || !status2.subscribed)) {

                flag = true;
            }
            if (flag) {
                loadSubscriptionPlan();
                return;
            }
            // The wifi-only preference is passed into the availability check.
            if (isNetworkAvailable(ApplicationPreferences.Companion.getInstance().isWifiOnly())) {
                Button repeat = findViewById(R.id.mButtonSubscribe);
                String authorizing = getString(R.string.authorizing);
                // The main button shows the authorizing text once the service is asked to start.
                repeat.setText(authorizing);
                Intent intent = new Intent(this, DownloadServiceV2.class);
                // The whole Issue object travels to DownloadServiceV2 as an extra.
                intent.putExtra(getString(R.string.issue_key), issue);
                startService(intent);
            } else {
                CoordinatorLayout coordinatorLayout = findViewById(R.id.mCoordinatorLayout);
                String noInternetMessage = getString(R.string.no_internet_connection);

                Snackbar snackbar = Snackbar.make(coordinatorLayout, "", 1000);
                View customView = View.inflate(this, R.layout.belrinor_alert, null);
                snackbar.getView().setBackgroundColor(0);

                Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
                snackbarLayout.setPadding(0, 0, 0, 0);

                ((TextView) customView.findViewById(R.id.mTextViewAlertTitle))
                        .setText(noInternetMessage);

                snackbarLayout.addView(customView, 0);
                // With no network the same transparent custom-alert snackbar is built and shown
                // through SnackbarHelper with the alert frame.
                SnackbarHelper.showWithDismiss(snackbar, 0,
                        (FrameLayout) customView.findViewById(R.id.mLinnerLayoutAlert));
            }
        }
    }

    @Override
    public void onReadClicked() {
        // An issue already in the local library opens directly; otherwise a signed-in user starts
        // the download and others are sent to sign-in with code 4010.
        if (LibraryPreferences.Companion.getInstance().hasItem(issueId)) {
            openPublication();
        } else if (!requireSignIn(4010)) {
            startDownload();
        }
    }

    /**
     * Returns false for a logged-in user; otherwise launches SignInActivity with the given code
     * under activity_result_code and returns true, so each caller stops its action.
     */
    public final boolean requireSignIn(int resultCode) {
        boolean isLogged = ((UserPrefs) UserPrefs.Companion.getInstance()).isLogged();
        if (isLogged) {
            return false;
        }
        Intent intent = new Intent(this, SignInActivity.class);
        intent.putExtra(getString(R.string.activity_result_code), resultCode);

        ActivityResultLauncher<Intent> resultLauncher = this.resultLauncher;

        resultLauncher.launch(intent, null);
        return true;
    }

    public final void attachFragment(Fragment magazineFragment) {
        // Adds the fragment into the content container; each of the three fragments from onCreate
        // goes into the same container.
        CollectionUtils.addFragment(this, magazineFragment, false, false, R.id.mLinnerLayoutContent);
    }

    @Override
    public void onBackPressed() {
        int duration = Transitions.DURATION;
        // The transition finish is requested first, then the dispatcher processes the back press.
        finishAfterTransition();
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Acts only on links whose type parameter equals the read_issue_key string; every other link
     * is ignored.
     */
    @Subscribe
    public final void onDeepLinkClicked(DeepLinkEvent caption) {
        Uri uri = Uri.parse(caption.text);
        String key = getString(R.string.type_key);
        String queryParameter = uri.getQueryParameter(key);
        String key2 = getString(R.string.read_issue_key);
        if (Objects.equals(queryParameter, key2)) {
            String issueIdK = getString(R.string.id_key);
            String string = uri.getQueryParameter(issueIdK);
            // The id and page strings default to "0" when their parameter is missing.
            String str = "0";
            if (string == null) {
                string = str;
            }
            String pageIdK = getString(R.string.page_key);
            String queryParameter2 = uri.getQueryParameter(pageIdK);
            if (queryParameter2 != null) {
                str = queryParameter2;
            }
            // Subscription, purchase and library membership are all checked against this screen's
            // issue, not the id in the link, and any of them opens the reader for this screen's
            // issueId.
            IssueStatus status = issue == null ? null : issue.status;
            boolean subscribed = status != null && status.subscribed;
            boolean purchased = status != null && status.purchased;
            if (subscribed || purchased) {
                openPublication();
            } else if (LibraryPreferences.Companion.getInstance().hasItem(issueId)) {
                openPublication();
            } else {
                // For a locked issue the locked-publication screen gets the link's issue id and
                // page, and this screen's description as its title.
                Intent intent = new Intent(this, LockedPublicationActivity.class);
                intent.addFlags(872415232);
                // Both values come from the link, with 0 when a parameter is absent or, like
                // "page=abc", not a number.
                Integer linkIssueId = kotlin.text.StringsKt.toIntOrNull(string);
                // Example: a link with id=42 and no page parameter gives issue id 42 and page 0.
                Integer linkPage = kotlin.text.StringsKt.toIntOrNull(str);
                intent.putExtra(getString(R.string.issue_id_key), linkIssueId != null ? linkIssueId.intValue() : 0);
                intent.putExtra(getString(R.string.page_key),
                        linkPage != null ? linkPage.intValue() : 0);
                String key3 = getString(R.string.title_key);
                intent.putExtra(key3, description);

                ActivityResultLauncher<Intent> resultLauncher = this.resultLauncher;
                resultLauncher.launch(intent, null);
            }
        }
    }

    /**
     * A tapped related issue opens in a new IssueActivity when the network is available and its id
     * is not 0; otherwise a snackbar explains why.
     */
    @Subscribe
    public final void onIssueClicked(IssueClickEvent taggedView) {
        CoordinatorLayout coordinatorLayout = findViewById(R.id.mCoordinatorLayout);
        int i = taggedView.index;
        // false is passed as the wifi-only argument, unlike startDownload, which passes the stored
        // preference.
        if (isNetworkAvailable(false)) {
            if (i != 0) {
                Intent intent = new Intent(this, IssueActivity.class);
                intent.putExtra(getString(R.string.issue_id_key), i);
                startActivity(intent);
            } else {
                String magazineNotFound = getString(R.string.magazine_not_found);
                showSnackbar(coordinatorLayout, magazineNotFound);
            }
        } else {
            String noInternetMessage = getString(R.string.no_internet_connection);
            showSnackbar(coordinatorLayout, noInternetMessage);
        }

        // The in-this-issue fragment keeps this screen's issue id and is reloaded; the tapped
        // issue opens in its own screen.
        InThisIssueFragment fragment = inThisIssueFragment;
        if (fragment != null) {
            fragment.issueId = issueId;
            fragment.loadHighlightedPages(true);
        }

        NestedScrollView nestedScrollView = findViewById(R.id.mNestedScrollView);
        if (nestedScrollView != null) {
            // Scrolls this screen back to the top after each tap, whatever the outcome above.
            nestedScrollView.scrollTo(0, 0);
        }
    }

    /**
     * Delivered on an EventBus background thread, so view work is posted to the UI thread; events
     * arrive before any issue has loaded are dropped, as are events for other issue ids.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final void onDownloading(DownloadingEvent downloadingEvent) {
        int downloadingEventIssueId = issueId;

        if ((issue != null) && (downloadingEventIssueId == downloadingEvent.issueId)) {
            this.runOnUiThread(new ActivityTask(this, downloadingEvent));
        }
    }

    @Subscribe
    public final void onDecompressCompleted(DecompressedEvent decompressCompletedEvent) {
        if (decompressCompletedEvent.value == issueId) {
            // This handler runs on the posting thread, so it also posts to the UI thread; the
            // state codes in use here are 0 completed, 2 started, 1 cancelled and 3 failed.
            runOnUiThread(new IssueStateRunnable(this, 0));
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final void onDecompressStarted(DecompressStartedEvent decompressStartedEvent) {
        if (decompressStartedEvent.value == issueId) {
            runOnUiThread(new IssueStateRunnable(this, 2));
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final void onDownloadCancelled(DownloadCancelledEvent downloadCancelledEvent) {
        int downloadingIssueId = issueId;

        if ((issue != null) && (downloadingIssueId == downloadCancelledEvent.issueId)) {
            // A cancel event is applied only once an issue has loaded and only when its id matches
            // the current issueId.
            runOnUiThread(new IssueStateRunnable(this, 1));
        }
    }

    @Subscribe
    public final void onMessageEvent(NavigationEvent navigationEvent) {
        NavAction navEvent = navigationEvent.event;

        // Only the IssueNotFound action is handled; every other navigation action is ignored.
        if (navEvent == NavAction.IssueNotFound) {
            CoordinatorLayout coordinatorLayout = findViewById(R.id.mCoordinatorLayout);
            String message = getString(R.string.issue_not_found);
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "", 1000);
            View customView = View.inflate(this, R.layout.belrinor_alert, null);
            snackbar.getView().setBackgroundColor(0);

            Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
            snackbarLayout.setPadding(0, 0, 0, 0);

            ((TextView) customView.findViewById(R.id.mTextViewAlertTitle))
                    .setText(message);

            snackbarLayout.addView(customView, 0);
            SnackbarHelper.showWithDismiss(snackbar, 0,
                    (FrameLayout) customView.findViewById(R.id.mLinnerLayoutAlert));
        }
    }

    @Subscribe
    public final void onErrorHandler(ErrorEvent errorEvent) {
        // Every error event is forwarded to the UI thread as an ActivityTask, with no filter on
        // issue id.
        this.runOnUiThread(new ActivityTask(this, errorEvent));
    }

    @Subscribe
    public final void launchPaymentAccess(PaymentAccessEvent paymentAccess) {
        // Any payment-access event sends the subscribe request with null plan, user and issue
        // arguments; the event's content is not read.
        subscribeToPlan(null, null, null);
    }

    @Subscribe
    public final void onDecompressFailed(DecompressFailedEvent decompressFailedEvent) {
        if (decompressFailedEvent.value == issueId) {
            runOnUiThread(new IssueStateRunnable(this, 3));
        }
    }

    @Override
    public void shareIssue() {
        // Sharing needs a loaded issue: the subject and chooser title are the issue's display name
        // and the shared text is its web link.
        if (issue != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");

            String emailSubject = issue == null ? null : issue.displayName();

            intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);

            Issue thisIssue = issue;
            String webLink = thisIssue == null ? null : thisIssue.webLink;
            intent.putExtra(Intent.EXTRA_TEXT, webLink);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

            String displayName = issue == null ? null : issue.displayName();
            startActivity(Intent.createChooser(intent, displayName));
        }
    }

    @Override
    public void onSubscriptionTypeChanged(String mSubscriptionType) {
        // A changed subscription type refetches the issue with both follow-up flags off, so only
        // the screen is repainted.
        refreshIssue(this, false, false, 3);
    }

    @Override
    public void onClick(final View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.mButtonSubscribe:
                downloadIssue();
                break;
            case R.id.mImageButtonClose:
                onBackPressed();
                break;
            case R.id.mImageButtonBookmark:
                updateBookmark();
                break;
            case R.id.mImageButtonMore:
                // The options sheet receives whether the issue is already in the local library
                // under issue_exist_key.
                Bundle bundle = new Bundle();
                String issueExistKey = getString(R.string.issue_exist_key);
                boolean hasItem = LibraryPreferences.Companion.getInstance().hasItem(issueId);
                bundle.putBoolean(issueExistKey, hasItem);
                MoreBottomSheet moreBottomSheet = new MoreBottomSheet();
                moreBottomSheet.setArguments(bundle);
                moreBottomSheet.show(getSupportFragmentManager(), "MoreBottomSheet");
                break;
            case R.id.mImageViewCover:
                openPublication();
                break;
            case R.id.mImageViewMoreText:
                ImageView imageView = findViewById(R.id.mImageViewMoreText);
                // Each tap flips the selection. Example: from unselected, the first tap selects
                // the view and allows 30 lines; the next tap unselects it and limits the
                // description to 4 lines.
                int mImageViewMoreText_selected = imageView.isSelected() ? 0 : 1;
                findViewById(R.id.mImageViewMoreText).setSelected(mImageViewMoreText_selected != 0);
                ImageView imageView2 = findViewById(R.id.mImageViewMoreText);
                int mImageViewMoreText_selected2 = imageView2.isSelected() ? 30 : 4;
                ((TextView) findViewById(R.id.mTextViewDesc)).setMaxLines(mImageViewMoreText_selected2);
                ((TextView) findViewById(R.id.mTextViewDesc)).setText(description);
                break;
            case R.id.mTextViewMagazineName:
                Intent intent = new Intent(this, MagazineActivity.class);
                String idKey = getString(R.string.id_key);
                Issue issue1 = issue;
                MagazineInfo magazine1 = issue1 == null ? null : issue1.magazine;
                // With no issue or magazine loaded yet, the id extra is null.
                Integer magazineId = magazine1 == null ? null : magazine1.id;
                intent.putExtra(idKey, magazineId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    // Bit 1 of the mask defaults downloadAfterFetch to false, bit 2 defaults startAfterFetch to false.
    public static void refreshIssue(IssueActivity activity, boolean downloadAfterFetch, boolean startAfterFetch, int mask) {
        // Example: mask 3 sets both bits, so fetchIssue(false, false) runs whatever flags are
        // passed; mask 0 passes both flags through, and mask 1 keeps only startAfterFetch.
        activity.fetchIssue((mask & 1) != 0 ? false : downloadAfterFetch, (mask & 2) != 0 ? false : startAfterFetch);
    }

    static {
        $stable = 0;
    }

    /**
     * Opens WebViewActivity with the given title and link under title_key and link_key.
     */
    public static final void openWebView(IssueActivity activity, String title, String link) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(activity.getString(R.string.title_key), title);
        intent.putExtra(activity.getString(R.string.link_key), link);
        activity.startActivity(intent);
    }

    /**
     * Flips the loaded issue's bookmark flag in place and mirrors it on the bookmark button; with
     * no issue or status nothing is stored, yet the button still becomes selected because the
     * missing flag counts as false.
     */
    public static final void toggleBookmark(IssueActivity activity) {
        Issue currentIssue = activity.issue;
        boolean bookmarked = false;
        if (currentIssue != null) {
            IssueStatus currentStatus = currentIssue.status;
            if (currentStatus != null) {
                bookmarked = currentStatus.isBookmarked;
            }
        }

        boolean newState = !bookmarked;

        IssueStatus statusToUpdate = currentIssue == null ? null : currentIssue.status;
        if (statusToUpdate != null) {
            statusToUpdate.isBookmarked = newState;
        }

        ((ImageButton) activity.findViewById(R.id.mImageButtonBookmark)).setSelected(newState);
    }


    public static final int $stable;
}
