/*
 * Adapts one object to many callback interfaces: each constructor stores a target and a kind code,
 * and each callback method casts the target and, where it serves several kinds, switches on kind
 * to choose a branch. The branches record download progress, group cursor rows into a map, post
 * gzip-compressed JSON batches over HTTP and map failures to status codes, and fill deferred
 * components. Others react to activity results on the publication, issue and payment screens,
 * schedule work, and launch one purchase flow per SKU with results reported to the billing client.
 * The rest run task continuations and handle language menu picks, pull to refresh and tab titles.
 * The only state is the two final fields, so an instance can be reused for as many calls as its
 * callback receives.
 */
package app.adapter;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.PopupMenu;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import app.billing.BillingFragment;

import billingclient.BillingOutcome;
import billingclient.BuyIntentTask;
import billingclient.LegacyBuyIntentTask;
import billingclient.PurchaseClient;
import billingclient.PurchaseClientImpl;
import billingclient.PurchaseParams;
import billingclient.PurchaseResults;

import billinglog.BillingLog;

import bookmarks.TransportContext;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.download.service.DownloadServiceV2;
import com.belrinor.mundoplus.payment.ui.PaymentListActivity;
import com.belrinor.mundoplus.profile.ui.AccountActivity;
import com.belrinor.mundoplus.v2.issue.ui.IssueActivity;
import com.belrinor.mundoplus.v2.lockedPublication.ui.LockedPublicationActivity;
import com.belrinor.mundoplus.v2.publication.ui.PublicationActivity;

import concat.StringPair;

import crashlytics.NativeComponent;
import crashlytics.NativeComponentProxy;

import deferred.DeferredValue;
import deferred.ValueProvider;

import encoders.DataEncoder;
import encoders.EncodingException;

import encoding.PayloadEncoding;

import eventstore.EventStore;
import eventstore.HealthMetricsStore;

import format.MessageBuilder;

import interop.InteropProvider;

import app.intro.MainFragment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.category.JsonUtils;

import jsonencoding.JsonEncoder;

import logapi.BatchedRequest;
import logapi.LogResponseData;
import logapi.LogResponseParser;

import logging.TransportLog;

import org.json.JSONException;
import org.json.JSONObject;

import persistence.ReportPersistence;
import persistence.SessionFileFilter;

import reports.ReportCoordinator;
import reports.SessionReport;
import reports.TaskUtils;

import kotlin.jvm.internal.Intrinsics;

import sync.CriticalSection;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import tokenapi.TokenProvider;

import tokens.InteropTokenHolder;
import tokens.TokenHolder;

import transfer.DownloadProgress;

import app.article.HomeFragment;
import app.article.ArticlePageFragment;
import app.article.MyCollectionFragment;

import work.WorkInitializer;

/**
 * The caller picks the behaviour twice: by which interface method it invokes and by the kind fixed
 * at construction. A kind that a method has no case for falls into that method's default branch,
 * which casts target to the default's type.
 */
public final class CallbackAdapter implements DownloadProgress.Listener, EventStore.CursorFunction, DeferredValue.Handler, Continuation, CriticalSection, PopupMenu.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener, com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy, ActivityResultCallback, billingclient.SkuDetailsListener {
    /**
     * Each constructor stores its argument here and sets kind, so a branch's cast succeeds when
     * the instance was built by the constructor whose type that branch expects.
     */
    public final Object target;

    // selects which of the wrapped callbacks this instance performs
    public final int kind;
    
    /**
     * Does not look at kind. It expects the DownloadServiceV2 target that the kind-13 constructor
     * stores.
     */
    @Override
    public void onProgress(final long read, final long total) {
        final DownloadServiceV2 service = (DownloadServiceV2)this.target;
        final DownloadServiceV2.Companion companion = DownloadServiceV2.Companion;
        // Kotlin's check throws when the target is null, before any progress is written.
        Intrinsics.checkNotNullParameter((Object)service, "this$0");
        // Integer division gives one percent of total. For example, with total 2500 the step is
        // 25, so read 1000 sets progress to 40.
        final long onePercent = total / 100;
        // A total below 100, including 0 or a negative unknown size such as -1, makes the step 0.
        // The update is skipped, which avoids a division by zero and leaves progress at its
        // previous value.
        if (onePercent != 0) {
            service.progress = (int)(read / onePercent);
        }
    }
    
    /**
     * Any kind other than 0 takes the cursor branch, which the kind-5 Map constructor feeds. Kind
     * 0 performs one HTTP upload and returns its Response.
     */
    @Override
    public Object apply(final Object o) {
        try {
            switch (this.kind) {
                default: {
                    final Map map = (Map)this.target;
                    final Cursor cursor = (Cursor)o;
                    final PayloadEncoding encoding = EventStore.ENCODING;
                    // Consumes the cursor from its current position to the end and leaves it open
                    // for its owner. A cursor with no rows left adds nothing.
                    while (cursor.moveToNext()) {
                        final long id = cursor.getLong(0);
                        Set set;
                        // Groups rows by the id in column 0, with the boxed Long used for both get
                        // and put. For example, rows with ids 7, 7 and 9 give key 7 a set of two
                        // entries and key 9 a set of one.
                        if ((set = (Set)map.get(id)) == null) {
                            set = new HashSet();
                            map.put(id, set);
                        }
                        // Columns 1 and 2 are read as strings, and the third constructor argument
                        // is always null here.
                        set.add(new EventStore.MetadataEntry(cursor.getString(1), cursor.getString(2), null));
                    }
                    return null;
                }
                case 0: {
                    final HttpBackend backend = (HttpBackend)this.target;
                    final HttpBackend.Request request = (HttpBackend.Request)o;
                    // A null backend fails here, before any connection is opened.
                    Objects.requireNonNull(backend);
                    TransportLog.debugFormat("CctTransportBackend", "Making request to: %s", request.url);
                    final HttpURLConnection httpURLConnection = (HttpURLConnection)request.url.openConnection();
                    // The connect timeout is fixed at 30 seconds, while the read timeout comes
                    // from the backend instance.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(backend.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed automatically, so that a 301, 302 or 307 reaches
                    // the redirect check below with its Location header.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
                    // The request body is compressed with gzip, and the server is told that a gzip
                    // response is accepted.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    final String apiKey = request.apiKey;
                    // The API key header is sent only when the request carries a key.
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // The streams are closed as the block ends, which finishes the gzip trailer
                    // and completes the body before getResponseCode is read.
                    try (final OutputStream outputStream = httpURLConnection.getOutputStream();
                         final GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
                        final DataEncoder encoder = backend.encoder;
                        final BatchedRequest body = request.body;
                        final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                        ((JsonEncoder)encoder).encode(body, writer);
                    } catch (final ConnectException | UnknownHostException e) {
                        TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new HttpBackend.Response(500, null, 0L);
                    } catch (final EncodingException | IOException e) {
                        TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new HttpBackend.Response(400, null, 0L);
                    }
                    // Reading the status code waits for the server's reply. An exception here is
                    // not caught above and leaves through the outer catch.
                    final int responseCode = httpURLConnection.getResponseCode();
                    TransportLog.debug("CctTransportBackend", "Status Code: " + responseCode);
                    TransportLog.debug("CctTransportBackend", "Content-Type: " + httpURLConnection.getHeaderField("Content-Type"));
                    TransportLog.debug("CctTransportBackend", "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"));
                    // Only 301, 302 and 307 are treated as redirects and carry the Location as a
                    // URL. A 308, for example, falls to the next check and returns Response(308,
                    // null, 0).
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        final String headerField = httpURLConnection.getHeaderField("Location");
                        return new HttpBackend.Response(responseCode, new URL(headerField), 0L);
                    }
                    // Any other status besides 200 is returned as-is without reading the body.
                    if (responseCode != 200) {
                        return new HttpBackend.Response(responseCode, null, 0L);
                    }
                    // The body is decompressed only when the response declares gzip encoding, and
                    // is read raw otherwise.
                    try (final InputStream inputStream = httpURLConnection.getInputStream();
                         final InputStream stream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                        // Only the server's requested wait before the next request is kept from
                        // the parsed body.
                        final long nextRequestWaitMillis = ((LogResponseData)LogResponseParser.parse(new BufferedReader(new InputStreamReader(stream)))).nextRequestWaitMillis;
                        return new HttpBackend.Response(responseCode, null, nextRequestWaitMillis);
                    }
                }
            }
        }
        catch (final Throwable thrown) {
            // apply cannot declare checked exceptions, so sneakyThrow rethrows IOException and
            // others unchanged instead of wrapping them.
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * Kind 6 fills the native component proxy and kind 9 the TokenHolder. Every other kind,
     * including 10 from the InteropTokenHolder constructor, stores an InteropProvider.
     */
    @Override
    public void handle(final ValueProvider provider) {
        switch (this.kind) {
            default: {
                ((InteropTokenHolder)this.target).token.set((InteropProvider)provider.get());
                return;
            }
            case 6: {
                final NativeComponentProxy proxy = (NativeComponentProxy)this.target;
                Objects.requireNonNull(proxy);
                // Level 3 is Log.DEBUG, so this message appears only when debug logging is enabled
                // for the tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", (Throwable)null);
                }
                // provider.get() is called only now that the deferred value is available, and its
                // result is stored on the proxy.
                proxy.availableComponent.set((NativeComponent)provider.get());
                return;
            }
            case 9: {
                ((TokenHolder)this.target).token.set((TokenProvider)provider.get());
                return;
            }
        }
    }
    
    /**
     * Kind 22, PublicationActivity, reaches the default branch. Result codes that none of the
     * branches below lists are ignored.
     */
    @Override
    public void onActivityResult(final Object o) {
        switch (this.kind) {
            default: {
                final PublicationActivity publicationActivity = (PublicationActivity)this.target;
                final ActivityResult result = (ActivityResult)o;
                final PublicationActivity.Companion companion = PublicationActivity.Companion;
                Intrinsics.checkNotNullParameter((Object)publicationActivity, "this$0");
                final int resultCode = result.getResultCode();
                // 401 is tested before the PAYMENT_SUCCESS resource value, so if that resource
                // ever equalled 401 the lottery entry would win.
                if (resultCode == 401) {
                    publicationActivity.submitLotteryEntry();
                    return;
                }
                if (resultCode == publicationActivity.getResources().getInteger(R.integer.PAYMENT_SUCCESS)) {
                    publicationActivity.reloadActivity();
                    return;
                }
                return;
            }
            // Kind 21 is the locked screen. A successful payment replaces it with the unlocked
            // publication view.
            case 21: {
                final LockedPublicationActivity lockedActivity = (LockedPublicationActivity)this.target;
                final ActivityResult result = (ActivityResult)o;
                final LockedPublicationActivity.Companion companion = LockedPublicationActivity.Companion;
                Intrinsics.checkNotNullParameter((Object)lockedActivity, "this$0");
                final int resultCode = result.getResultCode();
                if (resultCode == 401) {
                    lockedActivity.submitLotteryEntry();
                    return;
                }
                if (resultCode == lockedActivity.getResources().getInteger(R.integer.PAYMENT_SUCCESS)) {
                    // The issue id is passed under the issue_id_key resource string, so the
                    // PublicationActivity being opened must read the same key.
                    final Intent intent = new Intent(lockedActivity, PublicationActivity.class);
                    intent.putExtra(lockedActivity.getString(R.string.issue_id_key), lockedActivity.issueId);
                    lockedActivity.startActivity(intent);
                    // Finishing removes the locked screen, so going back does not return to it
                    // after payment.
                    lockedActivity.finish();
                    return;
                }
                return;
            }
            // Kind 20 is the issue screen. The two resource codes are compared before the literal
            // codes 7, 1 and 4010, so a resource value equal to one of those would take
            // precedence.
            case 20: {
                final IssueActivity issueActivity = (IssueActivity)this.target;
                final ActivityResult result = (ActivityResult)o;
                final int defaultValue = IssueActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter((Object)issueActivity, "this$0");
                final int resultCode = result.getResultCode();
                // PAYMENT_SUCCESS and ISSUE_NOTIFY lead to the same refresh, with arguments false,
                // false and 3.
                if (resultCode == issueActivity.getResources().getInteger(R.integer.PAYMENT_SUCCESS) || resultCode == issueActivity.getResources().getInteger(R.integer.ISSUE_NOTIFY)) {
                    IssueActivity.refreshIssue(issueActivity, false, false, 3);
                    return;
                }
                if (resultCode == 7) {
                    issueActivity.updateBookmark();
                    return;
                }
                // Code 1 refreshes with the first flag set and 2 as the last argument. Code 4010
                // refetches through fetchIssue instead.
                if (resultCode == 1) {
                    IssueActivity.refreshIssue(issueActivity, true, false, 2);
                    return;
                }
                if (resultCode == 4010) {
                    issueActivity.fetchIssue(false, true);
                    return;
                }
                return;
            }
            // Kind 18 is the payment list. On success it passes the same PAYMENT_SUCCESS code to
            // its own caller and closes, and any other result keeps it open.
            case 18: {
                final PaymentListActivity paymentActivity = (PaymentListActivity)this.target;
                final ActivityResult result = (ActivityResult)o;
                final int defaultValue = PaymentListActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter((Object)paymentActivity, "this$0");
                if (result.getResultCode() == paymentActivity.getResources().getInteger(R.integer.PAYMENT_SUCCESS)) {
                    paymentActivity.setResult(paymentActivity.getResources().getInteger(R.integer.PAYMENT_SUCCESS));
                    paymentActivity.finish();
                }
            }
        }
    }
    
    /**
     * Kind 1 returns the loaded health metrics. Every other kind, including 2 from
     * WorkInitializer, schedules work and returns null.
     */
    @Override
    public Object execute() {
        switch (this.kind) {
            case 1: {
                final HealthMetricsStore store = (HealthMetricsStore)this.target;
                return store.loadMetrics();
            }
            default: {
                final WorkInitializer action = (WorkInitializer)this.target;
                // Each context that the store reports as active is handed to the scheduler with
                // the argument 1, one call per context.
                final Iterator<TransportContext> iterator = action.store.loadActive().iterator();
                while (iterator.hasNext()) {
                    action.scheduler.schedule((TransportContext)iterator.next(), 1);
                }
                return null;
            }
        }
    }
    
    /**
     * Each SkuDetails in the list is launched on its own, wrapped in a one-element list. A null
     * list does nothing. Every SKU that does not launch can trigger its own deliverResult call.
     * The billing client's product query calls it as f.
     */
    public void f(final BillingOutcome result, final List list) {
        // Throws through Kotlin's check if the fragment target is null, before any SKU is handled.
        final BillingFragment fragment = (BillingFragment)this.target;
        Intrinsics.checkNotNullParameter((Object)fragment, "this$0");
        // A null list ends the call with no result delivered.
        if (list != null) {
            for (final SkuDetails skuDetails : (List<SkuDetails>)list) {
                final ArrayList<SkuDetails> skuList = new ArrayList<SkuDetails>();
                skuList.add(skuDetails);
                if (skuList.isEmpty()) {
                    throw new IllegalArgumentException("SkuDetails must be provided.");
                }
                for (int i = 0, size = skuList.size(); i < size; ++i) {
                    // A null entry in the list throws IllegalArgumentException here. The call ends
                    // there, so SKUs later in the list are not launched.
                    if (skuList.get(i) == null) {
                        throw new IllegalArgumentException("SKU cannot be null.");
                    }
                }
                if (skuList.size() > 1) {
                    final SkuDetails first = skuList.get(0);
                    final String type = first.getType();
                    for (int j = 0, size2 = skuList.size(); j < size2; ++j) {
                        final SkuDetails other = skuList.get(j);
                        if (!type.equals("play_pass_subs") && !other.getType().equals("play_pass_subs") && !type.equals(other.getType())) {
                            throw new IllegalArgumentException("SKUs should have the same type.");
                        }
                    }
                    final String packageName = first.c();
                    for (int k = 0, size3 = skuList.size(); k < size3; ++k) {
                        final SkuDetails other = skuList.get(k);
                        if (!type.equals("play_pass_subs") && !other.getType().equals("play_pass_subs") && !packageName.equals(other.c())) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }
                // The parameters are rebuilt for every SKU with no account, profile, old token,
                // proration or VR flag, so only hasPackageName can vary.
                final PurchaseParams params = new PurchaseParams();
                // hasPackageName is true when the SKU's c() string is non-empty. That alone counts
                // as an extra parameter in the support check below.
                params.hasPackageName = !((SkuDetails)skuList.get(0)).c().isEmpty();
                params.accountId = null;
                params.profileId = null;
                params.oldPurchaseToken = null;
                params.prorationMode = 0;
                params.skuDetailsList = skuList;
                params.vrPurchase = false;
                final PurchaseClient billingClient = fragment.billingClient;
                // Without a billing client the SKU is skipped, and no result is delivered for it.
                if (billingClient == null) {
                    continue;
                }
                final PurchaseClientImpl client = (PurchaseClientImpl)billingClient;
                BillingOutcome outcome;
                // A client that is not ready reports DISCONNECTED through deliverResult at the end
                // of the loop body.
                if (client.isReady()) {
                    final ArrayList skus = new ArrayList();
                    skus.addAll(params.skuDetailsList);
                    final SkuDetails details = (SkuDetails)skus.get(0);
                    final String skuType = details.getType();
                    // A subs SKU on a client without subscription support fails before any intent
                    // is built.
                    if (skuType.equals("subs") && !client.subscriptionsSupported) {
                        BillingLog.warn("BillingClient", "Current client doesn't support subscriptions.");
                        outcome = PurchaseResults.SUBSCRIPTIONS_NOT_SUPPORTED;
                    }
                    else if ((params.vrPurchase || params.accountId != null || params.profileId != null || params.prorationMode != 0 || params.hasPackageName) && !client.extraParamsSupported) {
                        // For example, a SKU whose c() is non-empty on a client without
                        // extra-param support ends up here with EXTRA_PARAMS_NOT_SUPPORTED.
                        BillingLog.warn("BillingClient", "Current client doesn't support extra params for buy intent.");
                        outcome = PurchaseResults.EXTRA_PARAMS_NOT_SUPPORTED;
                    }
                    else if (skus.size() <= 1 || client.multiItemSupported) {
                        // Builds a log label from each SKU's String.valueOf text, separated by ",
                        // ". With one SKU there is no separator.
                        String skuText = "";
                        for (int i = 0; i < skus.size(); ++i) {
                            final String prefix = String.valueOf(skuText);
                            final String item = String.valueOf(skus.get(i));
                            final int prefixLength = prefix.length();
                            final int itemLength = item.length();
                            skuText = StringPair.join(new StringBuilder(prefixLength + itemLength), prefix, item);
                            if (i < skus.size() - 1) {
                                skuText = String.valueOf(skuText).concat(", ");
                            }
                        }
                        final int textLength = String.valueOf(skuText).length();
                        final int typeLength = skuType.length();
                        // The capacity adds 41 for the fixed text: "Constructing buy intent for "
                        // has 28 characters and ", item type: " has 13.
                        BillingLog.info("BillingClient", MessageBuilder.build(new StringBuilder(textLength + 41 + typeLength), "Constructing buy intent for ", skuText, ", item type: ", skuType));
                        // A break out of this block stores a failure in outcome, which is
                        // delivered after the if chain. Paths that continue instead skip that
                        // delivery.
                        launch: {
                            final Handler handler;
                            final Callable callable;
                            // Clients with extra-param support get a BuyIntentTask with a request
                            // bundle. Others get the legacy task, which takes only the SKU and its
                            // type.
                            if (client.extraParamsSupported) {
                                final boolean v9Supported = client.v9Supported;
                                final boolean pendingPurchasesEnabled = client.pendingPurchasesEnabled;
                                final String libraryVersion = client.libraryVersion;
                                // Optional keys are added only when their value is set, so the
                                // bundle carries just the fields that apply.
                                final Bundle bundle = new Bundle();
                                bundle.putString("playBillingLibraryVersion", libraryVersion);
                                final int prorationMode = params.prorationMode;
                                if (prorationMode != 0) {
                                    bundle.putInt("prorationMode", prorationMode);
                                }
                                if (!TextUtils.isEmpty(params.accountId)) {
                                    bundle.putString("accountId", params.accountId);
                                }
                                if (!TextUtils.isEmpty(params.profileId)) {
                                    bundle.putString("obfuscatedProfileId", params.profileId);
                                }
                                if (params.vrPurchase) {
                                    bundle.putBoolean("vr", true);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putStringArrayList("skusToReplace", new ArrayList<String>(Arrays.asList(new String[]{null})));
                                }
                                if (!TextUtils.isEmpty(params.oldPurchaseToken)) {
                                    bundle.putString("oldSkuPurchaseToken", params.oldPurchaseToken);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("oldSkuPurchaseId", null);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("paymentsPurchaseParams", null);
                                }
                                // Pending purchases are requested only when the client supports
                                // API 9 and has them enabled.
                                if (v9Supported && pendingPurchasesEnabled) {
                                    bundle.putBoolean("enablePendingPurchases", true);
                                }
                                final ArrayList<String> detailsTokens = new ArrayList<String>();
                                final ArrayList<String> offerIdTokens = new ArrayList<String>();
                                final ArrayList<String> offerIds = new ArrayList<String>();
                                final ArrayList<Integer> offerTypes = new ArrayList<Integer>();
                                final ArrayList<String> serializedDocids = new ArrayList<String>();
                                final int count = skus.size();
                                boolean hasOfferIdToken = false;
                                boolean hasOfferId = false;
                                boolean hasOfferType = false;
                                boolean hasSerializedDocid = false;
                                for (int i = 0; i < count; ++i) {
                                    final SkuDetails item = (SkuDetails)skus.get(i);
                                    // Only non-empty detail tokens are collected, so unlike the
                                    // four lists below this list does not line up index by index
                                    // with skus.
                                    if (!item.b.optString("skuDetailsToken").isEmpty()) {
                                        detailsTokens.add(item.b.optString("skuDetailsToken"));
                                    }
                                    final String json = item.a;
                                    String offerIdToken = "";
                                    // The offer id token is read by parsing a as JSON. A parse
                                    // failure leaves the token as an empty string.
                                    try {
                                        offerIdToken = new JSONObject(json).optString("offer_id_token");
                                    } catch (final JSONException e) {
                                        // unparsable details leave the offer token empty
                                    }
                                    final String offerId = item.b.optString("offer_id");
                                    final int offerType = item.b.optInt("offer_type");
                                    final String serializedDocid = item.b.optString("serializedDocid");
                                    // Each of the four lists gets one entry per SKU, empty or zero
                                    // included, so positions match skus. For two SKUs where only
                                    // the second has offer_id "x", offerIds is ["", "x"] and
                                    // hasOfferId becomes true.
                                    offerIdTokens.add(offerIdToken);
                                    hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                    offerIds.add(offerId);
                                    hasOfferId |= !TextUtils.isEmpty(offerId);
                                    offerTypes.add(Integer.valueOf(offerType));
                                    hasOfferType |= offerType != 0;
                                    hasSerializedDocid |= !TextUtils.isEmpty(serializedDocid);
                                    serializedDocids.add(serializedDocid);
                                }
                                if (!detailsTokens.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                }
                                // If any SKU carries an offer token but the client does not
                                // support offer tokens, the launch stops here with
                                // OFFER_TOKENS_NOT_SUPPORTED and no task is submitted.
                                if (hasOfferIdToken) {
                                    if (!client.offerTokensSupported) {
                                        outcome = PurchaseResults.OFFER_TOKENS_NOT_SUPPORTED;
                                        break launch;
                                    }
                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                }
                                if (hasOfferId) {
                                    bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                }
                                if (hasOfferType) {
                                    bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                }
                                if (hasSerializedDocid) {
                                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                                }
                                final boolean hasSkuPackage;
                                // Whether c() is non-empty is recorded because API version 15 is
                                // chosen only when it is.
                                if (!TextUtils.isEmpty(details.c())) {
                                    bundle.putString("skuPackageName", details.c());
                                    hasSkuPackage = true;
                                } else {
                                    hasSkuPackage = false;
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("accountName", null);
                                }
                                // Entries after the first are sent as additional SKUs with their
                                // types, so the first SKU stays the primary item.
                                if (skus.size() > 1) {
                                    final ArrayList<String> additionalSkus = new ArrayList<String>(skus.size() - 1);
                                    final ArrayList<String> additionalSkuTypes = new ArrayList<String>(skus.size() - 1);
                                    for (int i = 1; i < skus.size(); ++i) {
                                        additionalSkus.add(((SkuDetails)skus.get(i)).getSku());
                                        additionalSkuTypes.add(((SkuDetails)skus.get(i)).getType());
                                    }
                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                                // When the fragment's launching intent names a proxy package, its
                                // version name is added. A package that cannot be found sends the
                                // text "package not found" instead.
                                if (!TextUtils.isEmpty(fragment.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                    final String proxyPackage = fragment.getIntent().getStringExtra("PROXY_PACKAGE");
                                    bundle.putString("proxyPackage", proxyPackage);
                                    try {
                                        bundle.putString("proxyPackageVersion", client.context.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                    } catch (final PackageManager.NameNotFoundException e) {
                                        bundle.putString("proxyPackageVersion", "package not found");
                                    }
                                }
                                final int apiVersion;
                                // The highest supported version is chosen. For example, a client
                                // supporting both 15 and 9 uses 9 when c() is empty. Without 9 it
                                // uses 7 for VR purchases and 6 otherwise.
                                if (client.v15Supported && hasSkuPackage) {
                                    apiVersion = 15;
                                } else if (client.v9Supported) {
                                    apiVersion = 9;
                                } else {
                                    apiVersion = params.vrPurchase ? 7 : 6;
                                }
                                final BuyIntentTask task = new BuyIntentTask(client, apiVersion, details, skuType, params, bundle);
                                handler = client.uiHandler;
                                callable = task;
                            } else {
                                final LegacyBuyIntentTask task = new LegacyBuyIntentTask(client, details, skuType);
                                handler = client.uiHandler;
                                callable = task;
                            }
                            // The task is submitted with a 5000 ms limit and the UI handler, and
                            // the get below waits for the same 5000 ms.
                            final Future future = client.submit(callable, 5000L, null, handler);
                            try {
                                final Bundle response = (Bundle)future.get(5000L, TimeUnit.MILLISECONDS);
                                final int responseCode = BillingLog.responseCode(response, "BillingClient");
                                BillingLog.debugMessage(response, "BillingClient");
                                // A non-zero response code is delivered as its own BillingOutcome,
                                // and the loop moves to the next SKU.
                                if (responseCode != 0) {
                                    BillingLog.warn("BillingClient", new StringBuilder(52).append("Unable to buy item, Error response code: ").append(responseCode).toString());
                                    final BillingOutcome failure = new BillingOutcome();
                                    failure.code = responseCode;
                                    client.deliverResult(failure);
                                    continue;
                                }
                                // On code 0 the PendingIntent from the response is handed to
                                // ProxyBillingActivity, which the fragment starts.
                                final Intent intent = new Intent(fragment, ProxyBillingActivity.class);
                                intent.putExtra("BUY_INTENT", (PendingIntent)response.getParcelable("BUY_INTENT"));
                                fragment.startActivity(intent);
                            } catch (final TimeoutException | CancellationException e) {
                                // The capacity adds 68 for the fixed text around the SKU label (50
                                // before it and 18 after). A timeout or cancellation delivers
                                // SERVICE_TIMEOUT.
                                final int skuTextLength = String.valueOf(skuText).length();
                                BillingLog.warn("BillingClient", new StringBuilder(skuTextLength + 68).append("Time out while launching billing flow: ; for sku: ").append(skuText).append("; try to reconnect").toString());
                                outcome = PurchaseResults.SERVICE_TIMEOUT;
                                break launch;
                            } catch (final Exception e) {
                                // Any other exception from the wait is reported as DISCONNECTED,
                                // and the capacity adds 69 for the longer fixed text.
                                final int skuTextLength = String.valueOf(skuText).length();
                                BillingLog.warn("BillingClient", new StringBuilder(skuTextLength + 69).append("Exception while launching billing flow: ; for sku: ").append(skuText).append("; try to reconnect").toString());
                                outcome = PurchaseResults.DISCONNECTED;
                                break launch;
                            }
                            final BillingOutcome launched = PurchaseResults.SUCCESS;
                            // A started flow delivers nothing from here, because continue skips
                            // the deliverResult call below.
                            continue;
                        }
                    }
                    else {
                        BillingLog.warn("BillingClient", "Current client doesn't support multi-item purchases.");
                        outcome = PurchaseResults.MULTI_ITEM_NOT_SUPPORTED;
                    }
                } else {
                    outcome = PurchaseResults.DISCONNECTED;
                }
                // Every failure reached through the if chain or a break out of launch is delivered
                // here, once per SKU.
                client.deliverResult(outcome);
            }
        }
    }
    
    /**
     * Kind 7 handles a report upload task. Every other kind, including 8, releases the
     * CountDownLatch and ignores the task.
     */
    @Override
    public Object then(final Task task) {
        switch (this.kind) {
            default: {
                final CountDownLatch countDownLatch = (CountDownLatch)this.target;
                final ExecutorService executor = TaskUtils.EXECUTOR;
                // Counting down once per completed task lets a thread waiting on the latch go on,
                // whether the task succeeded or failed.
                countDownLatch.countDown();
                return null;
            }
            case 7: {
                final ReportCoordinator coordinator = (ReportCoordinator)this.target;
                Objects.requireNonNull(coordinator);
                // On success the report's session id is logged and used to find its stored files.
                if (task.isSuccessful()) {
                    final SessionReport report = (SessionReport)task.getResult();
                    final StringBuilder message = new StringBuilder("Crashlytics report successfully enqueued to DataTransport: ");
                    message.append(report.getSessionId());
                    final String string = message.toString();
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", string, (Throwable)null);
                    }
                    final ReportPersistence persistence = coordinator.persistence;
                    final String sessionId = report.getSessionId();
                    final SessionFileFilter filter = new SessionFileFilter(sessionId);
                    // Files matching the session are gathered from the priority, regular and
                    // native report directories and deleted, so the sent report is not stored
                    // again.
                    for (final File file : (ArrayList<File>)(ArrayList)ReportPersistence.combineFiles(ReportPersistence.filesIn(persistence.priorityReportsDir, filter), ReportPersistence.filesIn(persistence.reportsDir, filter), ReportPersistence.filesIn(persistence.nativeReportsDir, filter))) {
                        file.delete();
                    }
                    return true;
                }
                // On failure the files are kept, and the method returns false with the task's
                // exception logged.
                Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                return false;
            }
        }
    }
    
    @Override
    public boolean onMenuItemClick(final MenuItem menuItem) {
        final MainFragment fragment = (MainFragment)this.target;
        final int defaultTab = MainFragment.defaultTab;
        Intrinsics.checkNotNullParameter((Object)fragment, "this$0");
        Intrinsics.checkNotNullParameter((Object)menuItem, "menuItem");
        // Each language item passes its display string and code string resources to changeLanguage
        // and consumes the click. The checks throw if a resource lookup returns null.
        switch (menuItem.getItemId()) {
            case R.id.menuZh: {
                final String language = fragment.getString(R.string.magazine_language_zh);
                Intrinsics.checkNotNullExpressionValue((Object)language, "getString(R.string.magazine_language_zh)");
                final String code = fragment.getString(R.string.zh);
                Intrinsics.checkNotNullExpressionValue((Object)code, "getString(R.string.zh)");
                fragment.changeLanguage(language, code);
                return true;
            }
            case R.id.menuRu: {
                final String language = fragment.getString(R.string.magazine_language_ru);
                Intrinsics.checkNotNullExpressionValue((Object)language, "getString(R.string.magazine_language_ru)");
                final String code = fragment.getString(R.string.ru);
                Intrinsics.checkNotNullExpressionValue((Object)code, "getString(R.string.ru)");
                fragment.changeLanguage(language, code);
                return true;
            }
            case R.id.menuMs: {
                final String language = fragment.getString(R.string.magazine_language_ms);
                Intrinsics.checkNotNullExpressionValue((Object)language, "getString(R.string.magazine_language_ms)");
                final String code = fragment.getString(R.string.ms);
                Intrinsics.checkNotNullExpressionValue((Object)code, "getString(R.string.ms)");
                fragment.changeLanguage(language, code);
                return true;
            }
            case R.id.menuMn: {
                final String language = fragment.getString(R.string.magazine_language_mn);
                Intrinsics.checkNotNullExpressionValue((Object)language, "getString(R.string.magazine_language_mn)");
                final String code = fragment.getString(R.string.mn);
                Intrinsics.checkNotNullExpressionValue((Object)code, "getString(R.string.mn)");
                fragment.changeLanguage(language, code);
                return true;
            }
            case R.id.menuJa: {
                final String language = fragment.getString(R.string.magazine_language_ja);
                Intrinsics.checkNotNullExpressionValue((Object)language, "getString(R.string.magazine_language_ja)");
                final String code = fragment.getString(R.string.ja);
                Intrinsics.checkNotNullExpressionValue((Object)code, "getString(R.string.ja)");
                fragment.changeLanguage(language, code);
                return true;
            }
            case R.id.menuId: {
                final String language = fragment.getString(R.string.magazine_language_id);
                Intrinsics.checkNotNullExpressionValue((Object)language, "getString(R.string.magazine_language_id)");
                final String code = fragment.getString(R.string.id);
                Intrinsics.checkNotNullExpressionValue((Object)code, "getString(R.string.id)");
                fragment.changeLanguage(language, code);
                return true;
            }
            case R.id.menuEs: {
                final String language = fragment.getString(R.string.magazine_language_es);
                Intrinsics.checkNotNullExpressionValue((Object)language, "getString(R.string.magazine_language_es)");
                final String code = fragment.getString(R.string.es);
                Intrinsics.checkNotNullExpressionValue((Object)code, "getString(R.string.es)");
                fragment.changeLanguage(language, code);
                return true;
            }
            case R.id.menuEng: {
                final String language = fragment.getString(R.string.magazine_language_en);
                Intrinsics.checkNotNullExpressionValue((Object)language, "getString(R.string.magazine_language_en)");
                final String code = fragment.getString(R.string.en);
                Intrinsics.checkNotNullExpressionValue((Object)code, "getString(R.string.en)");
                fragment.changeLanguage(language, code);
                return true;
            }
            // Unknown items return false, leaving the click unconsumed for other handlers.
            default: {
                return false;
            }
        }
    }
    
    /**
     * Pull to refresh of the two feed tabs. The article feed stops its spinner and fetches the feed
     * again; the home feed starts over from its first page.
     */
    @Override
    public void onRefresh() {
        // Kind 15 is the article page. Every other kind, including 17, refreshes a HomeFragment.
        switch (this.kind) {
            case 15: {
                final ArticlePageFragment fragment = (ArticlePageFragment)this.target;
                // The spinner is turned off before the feed is loaded again.
                fragment.binding.mSwipeRefreshLayoutArticle.setRefreshing(false);
                fragment.loadFeed();
                return;
            }
            default: {
                // This is the default branch for kind 17.
                ((HomeFragment)this.target).refresh();
            }
        }
    }

    /**
     * Titles of the library tabs (kind 16), in the order of TabPagerAdapter's pages: followed
     * magazines and categories, saved items, downloads.
     */
    @Override
    public void onConfigureTab(final TabLayout.Tab tab, final int position) {
        final MyCollectionFragment fragment = (MyCollectionFragment)this.target;
        // Positions index this array directly, so a tab position outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        final int[] titles = {R.string.followed, R.string.saved, R.string.downloads};
        tab.setText(fragment.getString(titles[position]));
    }

    /**
     * onProgress does not check kind, so this kind-13 value has no branch of its own.
     */
    public CallbackAdapter(final DownloadServiceV2 target) {
        this.kind = 13;
        this.target = target;
    }
    
    /**
     * Kind 18 matches the payment list case of onActivityResult.
     */
    public CallbackAdapter(final PaymentListActivity target) {
        this.kind = 18;
        this.target = target;
    }
    
    public CallbackAdapter(final AccountActivity target) {
        this.kind = 19;
        this.target = target;
    }
    
    /**
     * Kind 20 matches the issue screen case of onActivityResult.
     */
    public CallbackAdapter(final IssueActivity target) {
        this.kind = 20;
        this.target = target;
    }
    
    /**
     * Kind 21 matches the locked publication case of onActivityResult.
     */
    public CallbackAdapter(final LockedPublicationActivity target) {
        this.kind = 21;
        this.target = target;
    }
    
    /**
     * Kind 22 has no case label and reaches the default branch of onActivityResult, which expects
     * this type.
     */
    public CallbackAdapter(final PublicationActivity target) {
        this.kind = 22;
        this.target = target;
    }
    
    /**
     * Kind 2 reaches the default branch of execute, which schedules the active contexts.
     */
    public CallbackAdapter(final WorkInitializer target) {
        this.kind = 2;
        this.target = target;
    }
    
    /**
     * Kind 1 matches the metrics case of execute.
     */
    public CallbackAdapter(final HealthMetricsStore target) {
        this.kind = 1;
        this.target = target;
    }
    
    /**
     * Kind 5 reaches the cursor-grouping default branch of apply, which fills this map.
     */
    public CallbackAdapter(final Map target) {
        this.kind = 5;
        this.target = target;
    }
    
    /**
     * Kind 8 reaches the default branch of then, which counts this latch down.
     */
    public CallbackAdapter(final CountDownLatch target) {
        this.kind = 8;
        this.target = target;
    }
    
    /**
     * f ignores kind and always casts the target to BillingFragment.
     */
    public CallbackAdapter(final BillingFragment target) {
        this.kind = 12;
        this.target = target;
    }
    
    /**
     * onMenuItemClick ignores kind and always casts the target to MainFragment.
     */
    public CallbackAdapter(final MainFragment target) {
        this.kind = 14;
        this.target = target;
    }
    
    /**
     * Kind 9 matches the TokenHolder case of handle.
     */
    public CallbackAdapter(final TokenHolder target) {
        this.kind = 9;
        this.target = target;
    }
    
    /**
     * Kind 10 reaches the default branch of handle, which expects this type.
     */
    public CallbackAdapter(final InteropTokenHolder target) {
        this.kind = 10;
        this.target = target;
    }
    
    public CallbackAdapter(final JsonUtils target) {
        this.kind = 11;
        this.target = target;
    }
    
    /**
     * Kind 6 matches the native component case of handle.
     */
    public CallbackAdapter(final NativeComponentProxy target) {
        this.kind = 6;
        this.target = target;
    }
    
    /**
     * Kind 0 matches the HTTP upload case of apply.
     */
    public CallbackAdapter(final HttpBackend target) {
        this.kind = 0;
        this.target = target;
    }
    
    /**
     * Kind 7 matches the report case of then.
     */
    public CallbackAdapter(final ReportCoordinator target) {
        this.kind = 7;
        this.target = target;
    }
    
    /**
     * Kind 15 matches the article case of onRefresh.
     */
    public CallbackAdapter(final ArticlePageFragment target) {
        this.kind = 15;
        this.target = target;
    }
    
    /**
     * onConfigureTab ignores kind and always casts the target to MyCollectionFragment.
     */
    public CallbackAdapter(final MyCollectionFragment target) {
        this.kind = 16;
        this.target = target;
    }
    
    /**
     * Kind 17 reaches the default branch of onRefresh, which expects this type.
     */
    public CallbackAdapter(final HomeFragment target) {
        this.kind = 17;
        this.target = target;
    }
    
    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T)thrown;
    }
}
