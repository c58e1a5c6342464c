/*
 * Builds the home article screen: a fragment that gets a JSON array of typed sections from the
 * server, or replays a stored copy of it, and turns each entry into a model object for
 * FeedAdapter. The object's type is chosen by the entry's "component" string. loadFeed and
 * loadCachedFeed share one parsing scheme and both refill the items list that onViewCreated hands
 * to the adapter. onViewCreated picks the stored copy when one exists, and the first successful
 * network response of each instance is stored. From onStart until onDestroyView the fragment
 * listens on the default EventBus for error, follow/bookmark and navigation events.
 */
package app.article;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.belrinor.mundoplus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import app.util.SnackbarHelper;
import app.analytics.WriteEventLogTask;
import app.banner3.Banner;
import app.banner3.BannerList;
import app.banner.BannerItem;
import app.media.MediaItem;
import app.bannerslider.BannerSliderFullGroup;
import app.billing.BaseFragment;
import app.bookmarks2.Bookmark;
import app.bookmarks2.BookmarkList;
import app.category2.CategoryInfo;
import app.model.Category;
import app.databinding.SwipeRecyclerBinding;
import app.ui.promo.EmptySection;
import app.error.ErrorEvent;
import app.ui.model.EventHandlerEvent;
import featured.FeaturedArticleFull;
import app.feed.FeedItem;
import articles.ArticleSection;
import app.feed2.FeedAdapter;
import app.magazine.MagazineSection;
import app.feed.model.FeedSlider;
import app.feed.model.FeedSliderList;
import category.CategoryGroup;
import app.magazine6.MagazineInfo;
import app.images.ResponsiveImage;
import app.magazine7.MinifiedIssue;
import navigation.NavAction;
import navigation.NavigationEvent;
import app.net.ApiClient;
import network.ResponseCallback;
import queue.RequestQueue;
import request.ApiRequest;
import response.ApiResponse;
import app.news.NewsFeed;
import app.news.NewsFeedListing;
import app.gateway2.PaymentGroup;
import app.gateway2.PaymentOption;
import app.account.ArticleCache;
import app.account.DeviceInfoPreferences;
import app.account.LocalePreferences;
import app.ui.home.HomeMagazineData;
import issues.IssueGroup;
import ui.issue.IssueSection;
import app.adapter.CallbackAdapter;
import app.search.SearchQuery;
import app.search.SearchSection;

/**
 * The fragment owns its item list and its adapter, while the view binding lives only between
 * onCreateView and onDestroyView. Every request it builds follows one pattern: an ApiClient
 * builder call tagged with TAG, responseType set to 2, a callback object assigned to the request,
 * and then RequestQueue.add. It relies on showLoadingDialog and dismissLoading from BaseFragment
 * for the loading state.
 */
public final class ArticlePageFragment extends BaseFragment {
    /**
     * The simple class name. It serves as the tag on every request this fragment enqueues and as
     * the key handed to ApiClient.setFlag in onDestroyView, so both uses read this one constant
     * and change together.
     */
    public static final String TAG = ArticlePageFragment.class.getSimpleName();
    /**
     * Holds the root CoordinatorLayout, the RecyclerView and the SwipeRefreshLayout found in
     * onCreateView. It is null before onCreateView and again after onDestroyView. onViewCreated
     * and onAnErrorHandler dereference it without a null check, so they depend on running only
     * while the view exists.
     */
    public SwipeRecyclerBinding binding;
    /**
     * Created in onViewCreated over the items list and set back to null in onDestroyView. Both
     * loaders copy it into a local and notify it only when it is non-null. A response that arrives
     * after the view is gone therefore updates items but notifies nothing.
     */
    public FeedAdapter adapter;
    /**
     * One model object per entry of the server's data array, in server order. Each element is
     * whatever type the component switch produced for its entry, so the element type is Object.
     * Both loaders clear and refill this same list instance instead of assigning a new one, and
     * onDestroyView clears it.
     */
    public ArrayList<Object> items = new ArrayList<>();
    /**
     * True until this fragment instance has stored one successful network response in
     * ArticleCache. loadCachedFeed never reads or changes it. After a start from the stored copy,
     * the next successful loadFeed response still overwrites the store, and later responses in the
     * same instance do not.
     */
    public boolean firstLoad = true;

    /**
     * Requests the home feed by POST and, on success, rebuilds items from the response's data
     * array. It is called from onViewCreated when nothing is stored and from onMessageEvent on a
     * bookmark navigation event. The request parameters are a size, which is "md" on tablets and
     * "sm" otherwise, and the current language from LocalePreferences.
     */
    public final void loadFeed() {
        // Both onSuccess and onError call dismissLoading, and onPause calls it as well, so the
        // indicator is taken down whatever the outcome of the request.
        showLoadingDialog();
        ApiClient apiClient = ApiClient.getInstance();
        String tag = TAG;
        HashMap<String, String> params = new HashMap<>();
        // The same isTablet flag later decides whether each cover's md or sm URL is used during
        // parsing. A phone therefore asks for "sm" and reads the sm slots, and a tablet asks for
        // "md" and reads the md slots.
        params.put("size", DeviceInfoPreferences.instance.getValue().isTablet() ? "md" : "sm");
        params.put("language", LocalePreferences.instance.getValue().getLanguage());
        // Built with the two parameters and tagged with TAG. Nothing is sent here: the request
        // goes out only when it is added to the RequestQueue at the end of the method, after its
        // responseType and callback have been set.
        ApiRequest request = apiClient.newPostRequestWithParams("https://magazines.example/api/mnsp/v2/feed-home", params, tag);
        // Anonymous callback that captures the fragment. It reads items, adapter and firstLoad as
        // they are when the response arrives, not as they were when the request was built, so a
        // view recreated in between receives the result.
        ResponseCallback listener = new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Called before the isAdded check so that the indicator is taken down even
                    // when the fragment was detached while the request was in flight.
                    dismissLoading();
                    // Fragment.getString, used on the next line, throws IllegalStateException when
                    // the fragment is not attached. A response that arrives after detachment is
                    // therefore dropped without parsing or storing anything.
                    if (isAdded()) {
                        // The key for the array comes from a string resource rather than a
                        // literal. A null response, a missing key or a value that is not an array
                        // all give null here.
                        JSONArray data = response == null ? null : response.optJSONArray(getString(R.string.data_key));
                        // An early return leaves items, the adapter and the stored copy untouched,
                        // so the screen keeps what it showed before. firstLoad also stays true, so
                        // the next successful response is stored.
                        if (data == null) {
                            return;
                        }
                        // Only the raw data array is stored, as JSON text, and this happens before
                        // parsing starts. If parsing later throws, the stored copy is still in
                        // place and loadCachedFeed replays it on the next view creation.
                        if (firstLoad) {
                            ArticleCache.instance.getValue().setArticleData(data.toString());
                            firstLoad = false;
                        }
                        // The list is cleared rather than replaced because the adapter was
                        // constructed with this instance in onViewCreated. Clearing happens before
                        // the loop, so a failure partway through leaves only the sections built so
                        // far.
                        items.clear();
                        // The loop appends exactly one section per array entry. Unknown or
                        // malformed entries still take a slot as an EmptySection. Example: an
                        // array of 5 entries where one has component "xyz" gives 5 items, and the
                        // fourth is an EmptySection if "xyz" was fourth.
                        int length = data.length();
                        for (int i = 0; i < length; i++) {
                            // optJSONObject returns null for an entry that is not a JSON object.
                            // Such an entry has no data and no component, so it is shown as an
                            // empty section.
                            JSONObject entry = data.optJSONObject(i);
                            // When "data" is absent or is not an object, an empty JSONObject
                            // stands in. Every case below can then call opt methods on json
                            // without a null check and fall through to its defaults.
                            JSONObject json = entry == null ? null : entry.optJSONObject("data");
                            if (json == null) {
                                json = new JSONObject();
                            }
                            // A missing "component" gives null, which takes the EmptySection
                            // below.
                            String component = entry == null ? null : entry.optString("component", null);
                            // Assigned exactly once on every path. Each recognised case sets it
                            // and leaves the labelled block with break parse, which skips the
                            // EmptySection line. The default branch and a null component reach
                            // that line instead. Java's definite-assignment rule accepts this
                            // shape, so a new case must also end in break parse.
                            Object section;
                            // The labelled block lets a case jump past the fallback assignment. A
                            // plain break inside a case would leave only the switch, and the
                            // section it built would then be overwritten with EmptySection.
                            parse:
                            {
                                if (component != null) {
                                    switch (component) {
                                        // Builds an IssueGroup from the title, the raw size object
                                        // and a list of MinifiedIssue. Every string falls back to
                                        // "" and every missing object or array to an empty one.
                                        // Example: {"component":"recent-view"} with no data still
                                        // yields an IssueGroup with title "", an empty size object
                                        // and no issues.
                                        case "recent-view": {
                                            new JSONObject();
                                            ArrayList<MinifiedIssue> magazines = new ArrayList<>();
                                            String title = json.optString("title");
                                            if (title == null) {
                                                title = "";
                                            }
                                            // The size object is passed on without being parsed.
                                            // An empty JSONObject is substituted when it is
                                            // missing or not an object.
                                            JSONObject size = json.optJSONObject("size");
                                            if (size == null) {
                                                size = new JSONObject();
                                            }
                                            // A missing or non-array "items" becomes an empty
                                            // JSONArray, so the loop below runs zero times instead
                                            // of failing.
                                            JSONArray itemArray = json.optJSONArray("items");
                                            if (itemArray == null) {
                                                itemArray = new JSONArray();
                                            }
                                            int count = itemArray.length();
                                            // Each array element becomes one MinifiedIssue. An
                                            // element that is not an object is not skipped: it
                                            // produces an issue with id 0, empty strings and a
                                            // size of 0.0.
                                            for (int j = 0; j < count; j++) {
                                                JSONObject item = itemArray.optJSONObject(j);
                                                // optInt gives 0 both for a missing id and for a
                                                // non-object element. An id of 0 can therefore come
                                                // from bad input as well as from a real value.
                                                int id = item == null ? 0 : item.optInt("id");
                                                String itemTitle;
                                                // Inside the condition the assignment runs only when
                                                // item is non-null. The short-circuit || both guards
                                                // the call and routes a null item to the "" fallback
                                                // in a single test, a pattern repeated for every
                                                // string field below.
                                                if (item == null || (itemTitle = item.optString("title")) == null) {
                                                    itemTitle = "";
                                                }
                                                String name;
                                                if (item == null || (name = item.optString("name")) == null) {
                                                    name = "";
                                                }
                                                String description;
                                                if (item == null || (description = item.optString("description")) == null) {
                                                    description = "";
                                                }
                                                // A cover that is missing or not an object gives
                                                // null. The four size reads that follow then fall
                                                // straight through to "".
                                                JSONObject cover = item == null ? null : item.optJSONObject("cover");
                                                String sm;
                                                // All four cover sizes are read, but only sm and md
                                                // take part in choosing the image a few lines down.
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
                                                // Tablets take the md URL and other devices take the
                                                // sm URL. Example: cover {"sm":"a.jpg","md":"b.jpg"}
                                                // gives "b.jpg" on a tablet and "a.jpg" on a phone.
                                                // With no cover object both slots are "" and the
                                                // image is empty.
                                                String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                                String itemDeepLink;
                                                if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                                                    itemDeepLink = "";
                                                }
                                                // On a present item, optDouble returns NaN when
                                                // "size" is absent or not numeric. Only a non-object
                                                // element gives 0.0.
                                                double itemSize = item == null ? 0.0 : item.optDouble("size");
                                                // The trailing constant arguments are passed
                                                // unchanged for every MinifiedIssue in both loaders.
                                                // If the constructor's signature changes, every
                                                // magazine-style case here and in loadCachedFeed has
                                                // to change with it.
                                                magazines.add(new MinifiedIssue(id, itemTitle, name, description, image, itemDeepLink, 0L, itemSize, false, false, 512));
                                            }
                                            section = new IssueGroup(title, size, magazines);
                                            break parse;
                                        }
                                        // Produces a single MediaItem rather than a list. It
                                        // carries the banner's string id, its deep link, one image
                                        // URL and one aspect ratio, and the image and ratio are
                                        // both chosen by device class.
                                        case "banner-full": {
                                            // The id is read as a string here, while banner-center
                                            // reads its id with optInt. The two banner components
                                            // keep different id types.
                                            String id = json.optString("id");
                                            if (id == null) {
                                                id = "";
                                            }
                                            String deepLink = json.optString("deep_link");
                                            if (deepLink == null) {
                                                deepLink = "";
                                            }
                                            // Media for this banner sits under "media", not
                                            // "cover". A missing media object sends all four size
                                            // reads to "".
                                            JSONObject media = json.optJSONObject("media");
                                            String sm;
                                            if (media == null || (sm = media.optString("sm")) == null) {
                                                sm = "";
                                            }
                                            String md;
                                            if (media == null || (md = media.optString("md")) == null) {
                                                md = "";
                                            }
                                            String lg;
                                            if (media == null || (lg = media.optString("lg")) == null) {
                                                lg = "";
                                            }
                                            String xl;
                                            if (media == null || (xl = media.optString("xl")) == null) {
                                                xl = "";
                                            }
                                            // Same device rule as the covers: md on tablets, sm
                                            // elsewhere, and the lg and xl values read above are
                                            // not used.
                                            String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                            JSONObject ratio = json.optJSONObject("ratio");
                                            // The ratio defaults to 1.0 only when the whole ratio
                                            // object is missing. When the object is present but
                                            // lacks "sm", optDouble gives NaN. Example:
                                            // {"sm":0.5,"md":0.75} yields 0.5 on phones and 0.75
                                            // on tablets.
                                            double ratioSm = ratio == null ? 1.0 : ratio.optDouble("sm");
                                            double ratioMd = 1.0;
                                            if (ratio != null) {
                                                ratioMd = ratio.optDouble("md");
                                            }
                                            if (ratio != null) {
                                                ratio.optDouble("lg");
                                            }
                                            if (ratio != null) {
                                                ratio.optDouble("xl");
                                            }
                                            // Chosen with the same isTablet flag as the image, so
                                            // the image and its ratio always come from the same
                                            // size slot.
                                            double bannerRatio = DeviceInfoPreferences.instance.getValue().isTablet() ? ratioMd : ratioSm;
                                            section = new MediaItem(id, deepLink, image, bannerRatio);
                                            break parse;
                                        }
                                        // Uses the same per-item MinifiedIssue mapping as
                                        // recent-view, wrapped in app.magazine5.Magazine together
                                        // with a section title and deep link. Here size is read
                                        // after the item loop, which changes nothing because every
                                        // read is independent.
                                        case "magazine-grid": {
                                            ArrayList<MinifiedIssue> magazines = new ArrayList<>();
                                            String title = json.optString("title");
                                            if (title == null) {
                                                title = "";
                                            }
                                            String deepLink = json.optString("deep_link");
                                            if (deepLink == null) {
                                                deepLink = "";
                                            }
                                            // Falls back to an empty array like recent-view does.
                                            // The throwing getJSONArray read appears only in the
                                            // banner sliders and in the magazine-recommended,
                                            // magazine-horizontal and magazine-explore cases.
                                            JSONArray itemArray = json.optJSONArray("items");
                                            if (itemArray == null) {
                                                itemArray = new JSONArray();
                                            }
                                            int count = itemArray.length();
                                            for (int j = 0; j < count; j++) {
                                                JSONObject item = itemArray.optJSONObject(j);
                                                int id = item == null ? 0 : item.optInt("id");
                                                String itemTitle;
                                                if (item == null || (itemTitle = item.optString("title")) == null) {
                                                    itemTitle = "";
                                                }
                                                String name;
                                                if (item == null || (name = item.optString("name")) == null) {
                                                    name = "";
                                                }
                                                String description;
                                                if (item == null || (description = item.optString("description")) == null) {
                                                    description = "";
                                                }
                                                JSONObject cover = item == null ? null : item.optJSONObject("cover");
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
                                                // Image slot chosen by device class, as in
                                                // recent-view.
                                                String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                                String itemDeepLink;
                                                if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                                                    itemDeepLink = "";
                                                }
                                                double itemSize = item == null ? 0.0 : item.optDouble("size");
                                                magazines.add(new MinifiedIssue(id, itemTitle, name, description, image, itemDeepLink, 0L, itemSize, false, false, 512));
                                            }
                                            // Substituted with an empty object when missing, so
                                            // this case never throws for a missing size.
                                            JSONObject size = json.optJSONObject("size");
                                            if (size == null) {
                                                size = new JSONObject();
                                            }
                                            // Several classes in this switch share simple names
                                            // across packages: Magazine, MagazineInfo,
                                            // IssueSection, MagazineSection and ArticleSection.
                                            // Where names would clash, the package is written out,
                                            // as here.
                                            section = new app.magazine5.Magazine(title, deepLink, magazines, size);
                                            break parse;
                                        }
                                        // Reads the "gateways" array, not "items", and maps each
                                        // entry to a PaymentOption holding its title, image,
                                        // gateway, option and product_id strings. The options are
                                        // wrapped with the group title and icon in a PaymentGroup.
                                        case "payment-gateway-group": {
                                            ArrayList<PaymentOption> gateways = new ArrayList<>();
                                            String title = json.optString("title");
                                            if (title == null) {
                                                title = "";
                                            }
                                            String icon = json.optString("icon");
                                            if (icon == null) {
                                                icon = "";
                                            }
                                            // A missing "gateways" array gives an empty list, so
                                            // the group is still added with no options.
                                            JSONArray gatewayArray = json.optJSONArray("gateways");
                                            if (gatewayArray == null) {
                                                gatewayArray = new JSONArray();
                                            }
                                            int count = gatewayArray.length();
                                            for (int j = 0; j < count; j++) {
                                                // No numeric fields are read in this loop. A
                                                // non-object entry therefore yields a PaymentOption
                                                // made of five empty strings.
                                                JSONObject item = gatewayArray.optJSONObject(j);
                                                String gatewayTitle;
                                                if (item == null || (gatewayTitle = item.optString("title")) == null) {
                                                    gatewayTitle = "";
                                                }
                                                String image;
                                                if (item == null || (image = item.optString("image")) == null) {
                                                    image = "";
                                                }
                                                String gateway;
                                                if (item == null || (gateway = item.optString("gateway")) == null) {
                                                    gateway = "";
                                                }
                                                String option;
                                                if (item == null || (option = item.optString("option")) == null) {
                                                    option = "";
                                                }
                                                String productId;
                                                if (item == null || (productId = item.optString("product_id")) == null) {
                                                    productId = "";
                                                }
                                                // Arguments follow the order of the reads above:
                                                // title, image, gateway, option, product_id.
                                                gateways.add(new PaymentOption(gatewayTitle, image, gateway, option, productId));
                                            }
                                            section = new PaymentGroup(title, icon, gateways);
                                            break parse;
                                        }
                                        // Builds app.magazine2.Magazine entries from only id, name
                                        // and logo, then wraps them in
                                        // app.magazine2.MagazineSection. That type is distinct
                                        // from the MagazineSection that feed-magazine builds.
                                        case "followed-magazines": {
                                            ArrayList<app.magazine2.Magazine> followedMagazines = new ArrayList<>();
                                            String title = json.optString("title");
                                            if (title == null) {
                                                title = "";
                                            }
                                            JSONArray itemArray = json.optJSONArray("items");
                                            if (itemArray == null) {
                                                itemArray = new JSONArray();
                                            }
                                            int count = itemArray.length();
                                            for (int j = 0; j < count; j++) {
                                                JSONObject item = itemArray.optJSONObject(j);
                                                // A missing or non-numeric id gives 0, as in the
                                                // other cases.
                                                int id = item == null ? 0 : item.optInt("id");
                                                String name;
                                                if (item == null || (name = item.optString("name")) == null) {
                                                    name = "";
                                                }
                                                String logo;
                                                if (item == null || (logo = item.optString("logo")) == null) {
                                                    logo = "";
                                                }
                                                // Only three fields per magazine. The logo is a
                                                // single string here, while the publisher case reads
                                                // logo as an object with size keys.
                                                followedMagazines.add(new app.magazine2.Magazine(id, name, logo));
                                            }
                                            section = new app.magazine2.MagazineSection(title, followedMagazines);
                                            break parse;
                                        }
                                        // The only case that reads two issue lists. The top-level
                                        // "items" become the section's own list, and
                                        // "magazine.items" become the issues inside the
                                        // publisher's MagazineInfo. Both lists use the same
                                        // MinifiedIssue mapping as recent-view.
                                        case "magazine-horizontal-with-publisher": {
                                            ArrayList<MinifiedIssue> magazines = new ArrayList<>();
                                            // This case has no "title" read at section level. Only
                                            // the deep link and the two lists describe it.
                                            JSONArray itemArray = json.optJSONArray("items");
                                            if (itemArray == null) {
                                                itemArray = new JSONArray();
                                            }
                                            int count = itemArray.length();
                                            for (int j = 0; j < count; j++) {
                                                JSONObject item = itemArray.optJSONObject(j);
                                                int id = item == null ? 0 : item.optInt("id");
                                                String itemTitle;
                                                if (item == null || (itemTitle = item.optString("title")) == null) {
                                                    itemTitle = "";
                                                }
                                                String name;
                                                if (item == null || (name = item.optString("name")) == null) {
                                                    name = "";
                                                }
                                                String description;
                                                if (item == null || (description = item.optString("description")) == null) {
                                                    description = "";
                                                }
                                                JSONObject cover = item == null ? null : item.optJSONObject("cover");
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
                                                // Cover slot chosen by device class for the
                                                // section's own issues.
                                                String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                                String itemDeepLink;
                                                if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                                                    itemDeepLink = "";
                                                }
                                                double itemSize = item == null ? 0.0 : item.optDouble("size");
                                                magazines.add(new MinifiedIssue(id, itemTitle, name, description, image, itemDeepLink, 0L, itemSize, false, false, 512));
                                            }
                                            // The section deep link is read after the item loop.
                                            // The order has no effect because each read is
                                            // independent.
                                            String deepLink = json.optString("deep_link");
                                            if (deepLink == null) {
                                                deepLink = "";
                                            }
                                            // When "magazine" is missing, every publisher field
                                            // falls back to 0, "", false or an empty list, and a
                                            // HomeMagazineData is still built.
                                            JSONObject magazineJson = json.optJSONObject("magazine");
                                            ArrayList<MinifiedIssue> issues = new ArrayList<>();
                                            // Unlike the optInt calls elsewhere, getInt throws
                                            // JSONException when a present magazine object lacks a
                                            // numeric "id". sneakyThrow then carries that
                                            // exception out of onSuccess, and the remaining
                                            // entries are not parsed.
                                            int magazineId = magazineJson == null ? 0 : magazineJson.getInt("id");
                                            String magazineName;
                                            if (magazineJson == null || (magazineName = magazineJson.optString("name")) == null) {
                                                magazineName = "";
                                            }
                                            String publisherName;
                                            if (magazineJson == null || (publisherName = magazineJson.optString("publisher_name")) == null) {
                                                publisherName = "";
                                            }
                                            String magazineDescription;
                                            if (magazineJson == null || (magazineDescription = magazineJson.optString("description")) == null) {
                                                magazineDescription = "";
                                            }
                                            // optBoolean gives false when "is_followed" is
                                            // missing, and also when magazineJson itself is
                                            // missing.
                                            boolean followed = magazineJson == null ? false : magazineJson.optBoolean("is_followed");
                                            JSONObject logo;
                                            String logoSm;
                                            // Short-circuit chain: a missing magazine, a missing
                                            // logo object or a null string each end in "". Only
                                            // the sm logo is used, whatever the device class.
                                            if (magazineJson == null || (logo = magazineJson.optJSONObject("logo")) == null
                                                    || (logoSm = logo.optString("sm")) == null) {
                                                logoSm = "";
                                            }
                                            // The magazine's own issue list, separate from the
                                            // top-level items read above. It is missing whenever
                                            // magazineJson is, and is then replaced by an empty
                                            // array.
                                            JSONArray issueArray = magazineJson == null ? null : magazineJson.optJSONArray("items");
                                            if (issueArray == null) {
                                                issueArray = new JSONArray();
                                            }
                                            int issueCount = issueArray.length();
                                            for (int k = 0; k < issueCount; k++) {
                                                JSONObject item = issueArray.optJSONObject(k);
                                                int id = item == null ? 0 : item.optInt("id");
                                                String itemTitle;
                                                if (item == null || (itemTitle = item.optString("title")) == null) {
                                                    itemTitle = "";
                                                }
                                                String name;
                                                if (item == null || (name = item.optString("name")) == null) {
                                                    name = "";
                                                }
                                                String description;
                                                if (item == null || (description = item.optString("description")) == null) {
                                                    description = "";
                                                }
                                                JSONObject cover = item == null ? null : item.optJSONObject("cover");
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
                                                // The nested issues use the same md/sm choice as the
                                                // top-level ones.
                                                String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                                String itemDeepLink;
                                                if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                                                    itemDeepLink = "";
                                                }
                                                double itemSize = item == null ? 0.0 : item.optDouble("size");
                                                issues.add(new MinifiedIssue(id, itemTitle, name, description, image, itemDeepLink, 0L, itemSize, false, false, 512));
                                            }
                                            // Assembles the publisher block: id, name, publisher
                                            // name, description, follow flag, sm logo and nested
                                            // issues, in that order.
                                            app.magazine4.MagazineInfo publisherMagazine = new app.magazine4.MagazineInfo(magazineId, magazineName, publisherName, magazineDescription, followed, logoSm, issues);
                                            // Combines the publisher block with the section deep
                                            // link and the top-level issue list.
                                            section = new HomeMagazineData(publisherMagazine, deepLink, magazines);
                                            break parse;
                                        }
                                        // Builds one FeedSlider per item, each with its own image
                                        // and ratio. Unlike banner-full, every slide can carry a
                                        // different aspect ratio.
                                        case "feed-slider": {
                                            ArrayList<FeedSlider> sliders = new ArrayList<>();
                                            JSONArray itemArray = json.optJSONArray("items");
                                            if (itemArray == null) {
                                                itemArray = new JSONArray();
                                            }
                                            int count = itemArray.length();
                                            for (int j = 0; j < count; j++) {
                                                JSONObject item = itemArray.optJSONObject(j);
                                                String value;
                                                // The slide id is kept as a string. A non-object
                                                // element gives "".
                                                if (item == null || (value = item.optString("id")) == null) {
                                                    value = "";
                                                }
                                                String name;
                                                if (item == null || (name = item.optString("name")) == null) {
                                                    name = "";
                                                }
                                                String itemDeepLink;
                                                if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                                                    itemDeepLink = "";
                                                }
                                                JSONObject cover = item == null ? null : item.optJSONObject("cover");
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
                                                String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                                // Per-item ratio with the same rules as banner-full.
                                                // A missing ratio object or a non-object item gives
                                                // 1.0, and a missing key inside a present ratio
                                                // object gives NaN.
                                                JSONObject ratio = item == null ? null : item.optJSONObject("ratio");
                                                double ratioSm = ratio == null ? 1.0 : ratio.optDouble("sm");
                                                double ratioMd = ratio == null ? 1.0 : ratio.optDouble("md");
                                                if (ratio != null) {
                                                    ratio.optDouble("lg");
                                                }
                                                if (ratio != null) {
                                                    ratio.optDouble("xl");
                                                }
                                                // Ratio slot chosen with the image's flag, so a
                                                // tablet uses md for both.
                                                double itemRatio = DeviceInfoPreferences.instance.getValue().isTablet() ? ratioMd : ratioSm;
                                                // Arguments are id, name, deep link, chosen image
                                                // and chosen ratio. The lg and xl values do not
                                                // reach the slide.
                                                sliders.add(new FeedSlider(value, name, itemDeepLink, image, itemRatio));
                                            }
                                            section = new FeedSliderList(sliders);
                                            break parse;
                                        }
                                        // Keeps all four media sizes in a ResponsiveImage instead
                                        // of picking one by device class. The int id, name, link
                                        // and content_type go into a BannerItem alongside it.
                                        case "banner-center": {
                                            // Read as an int, unlike banner-full's string id, and
                                            // 0 when missing.
                                            int id = json.optInt("id");
                                            // The two-argument optString makes "" the explicit
                                            // default for a missing key. Note that the key here is
                                            // "link", not "deep_link".
                                            String name = json.optString("name", "");
                                            if (name == null) {
                                                name = "";
                                            }
                                            String link = json.optString("link", "");
                                            if (link == null) {
                                                link = "";
                                            }
                                            String contentType = json.optString("content_type", "");
                                            if (contentType == null) {
                                                contentType = "";
                                            }
                                            // Media under "media", as in banner-full. Here,
                                            // though, every size is kept rather than one.
                                            JSONObject media = json.optJSONObject("media");
                                            String sm;
                                            if (media == null || (sm = media.optString("sm")) == null) {
                                                sm = "";
                                            }
                                            String md;
                                            if (media == null || (md = media.optString("md")) == null) {
                                                md = "";
                                            }
                                            String lg;
                                            if (media == null || (lg = media.optString("lg")) == null) {
                                                lg = "";
                                            }
                                            String xl;
                                            if (media == null || (xl = media.optString("xl")) == null) {
                                                xl = "";
                                            }
                                            // No isTablet check in this case. The choice of size
                                            // is left to whatever consumes the ResponsiveImage.
                                            ResponsiveImage bannerImage = new ResponsiveImage(sm, md, lg, xl);
                                            section = new BannerItem(id, name, link, contentType, bannerImage);
                                            break parse;
                                        }
                                        // Builds a CategoryGroup from title, description, minimum
                                        // selection count, the raw size object, a deep link and a
                                        // list of Category objects. A category's image is read
                                        // from "background", not "cover".
                                        case "followed-categories": {
                                            ArrayList<Category> categoryList = new ArrayList<>();
                                            String title = json.optString("title");
                                            if (title == null) {
                                                title = "";
                                            }
                                            String description = json.optString("description");
                                            if (description == null) {
                                                description = "";
                                            }
                                            // optInt gives 0 when "min_selection_count" is absent
                                            // or not numeric.
                                            int minSelectionCount = json.optInt("min_selection_count");
                                            JSONObject size = json.optJSONObject("size");
                                            if (size == null) {
                                                size = new JSONObject();
                                            }
                                            String deepLink = json.optString("deep_link");
                                            if (deepLink == null) {
                                                deepLink = "";
                                            }
                                            // A missing "items" array gives an empty category
                                            // list.
                                            JSONArray itemArray = json.optJSONArray("items");
                                            if (itemArray == null) {
                                                itemArray = new JSONArray();
                                            }
                                            int count = itemArray.length();
                                            for (int j = 0; j < count; j++) {
                                                JSONObject item = itemArray.optJSONObject(j);
                                                int id = item == null ? 0 : item.optInt("id");
                                                String itemTitle;
                                                if (item == null || (itemTitle = item.optString("title")) == null) {
                                                    itemTitle = "";
                                                }
                                                // Per-category follow flag, false when the item is
                                                // missing or the key is absent.
                                                boolean followed = item == null ? false : item.optBoolean("is_followed");
                                                String textColor;
                                                if (item == null || (textColor = item.optString("light_txtcolor")) == null) {
                                                    // Only a non-object item falls back to "fff". A
                                                    // present item supplies its own string.
                                                    textColor = "fff";
                                                }
                                                // A "#" is prefixed to the stored digits. Example:
                                                // "333" becomes "#333", and the fallback gives
                                                // "#fff".
                                                String lightTextColor = "#" + textColor;
                                                // The background object plays the role that cover
                                                // plays in the magazine cases, and is read with the
                                                // same four size keys.
                                                JSONObject background = item == null ? null : item.optJSONObject("background");
                                                String sm;
                                                if (background == null || (sm = background.optString("sm")) == null) {
                                                    sm = "";
                                                }
                                                String md;
                                                if (background == null || (md = background.optString("md")) == null) {
                                                    md = "";
                                                }
                                                String lg;
                                                if (background == null || (lg = background.optString("lg")) == null) {
                                                    lg = "";
                                                }
                                                String xl;
                                                if (background == null || (xl = background.optString("xl")) == null) {
                                                    xl = "";
                                                }
                                                // Background slot chosen by device class.
                                                String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                                String itemDeepLink;
                                                if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                                                    itemDeepLink = "";
                                                }
                                                // The trailing false and 64 are passed unchanged for
                                                // every category, here and in the categories case of
                                                // both loaders.
                                                categoryList.add(new Category(id, itemTitle, followed, lightTextColor, image, itemDeepLink, false, 64));
                                            }
                                            section = new CategoryGroup(title, description, minSelectionCount, size, deepLink, categoryList);
                                            break parse;
                                        }
                                        // Wraps Banner objects in a BannerSliderFullGroup.
                                        // banner-slider below builds the same Banner list and
                                        // wraps it in BannerList; otherwise the two cases are
                                        // identical.
                                        case "banner-slider-full": {
                                            // getJSONArray throws JSONException when "items" is
                                            // missing or not an array. Unlike most cases, there is
                                            // no empty-list fallback, and the exception leaves
                                            // onSuccess through sneakyThrow.
                                            JSONArray bannerArray = json.getJSONArray("items");
                                            ArrayList<Banner> banners = new ArrayList<>();
                                            int count = bannerArray.length();
                                            for (int j = 0; j < count; j++) {
                                                // The item is used directly, so every element must
                                                // be a JSON object. A non-object element makes item
                                                // null and the next line throws
                                                // NullPointerException.
                                                JSONObject item = bannerArray.optJSONObject(j);
                                                // The explicit default 0 covers a missing or
                                                // non-numeric id.
                                                int id = item.optInt("id", 0);
                                                String itemDeepLink = item.optString("deep_link");
                                                if (itemDeepLink == null) {
                                                    itemDeepLink = "";
                                                }
                                                // A missing media object is handled below by giving
                                                // the banner an empty image.
                                                JSONObject media = item.optJSONObject("media");
                                                String image;
                                                // Only one media size is read per banner: md on
                                                // tablets, sm otherwise, and "" when there is no
                                                // media object. Example: media
                                                // {"sm":"s.png","md":"m.png"} gives "m.png" on a
                                                // tablet.
                                                if (DeviceInfoPreferences.instance.getValue().isTablet()) {
                                                    if (media != null) {
                                                        image = media.optString("md");
                                                        if (image == null) {
                                                            image = "";
                                                        }
                                                    } else {
                                                        image = "";
                                                    }
                                                } else if (media != null) {
                                                    image = media.optString("sm");
                                                    if (image == null) {
                                                        image = "";
                                                    }
                                                } else {
                                                    image = "";
                                                }
                                                // A Banner carries only id, deep link and the chosen
                                                // image, with no ratio.
                                                banners.add(new Banner(id, itemDeepLink, image));
                                            }
                                            section = new BannerSliderFullGroup(banners);
                                            break parse;
                                        }
                                        case "banner-slider": {
                                            // Same throwing read of "items" as banner-slider-full.
                                            JSONArray bannerArray = json.getJSONArray("items");
                                            ArrayList<Banner> banners = new ArrayList<>();
                                            int count = bannerArray.length();
                                            for (int j = 0; j < count; j++) {
                                                // Same precondition as the full-width slider: each
                                                // element must be an object.
                                                JSONObject item = bannerArray.optJSONObject(j);
                                                int id = item.optInt("id", 0);
                                                String itemDeepLink = item.optString("deep_link");
                                                if (itemDeepLink == null) {
                                                    itemDeepLink = "";
                                                }
                                                JSONObject media = item.optJSONObject("media");
                                                String image;
                                                if (DeviceInfoPreferences.instance.getValue().isTablet()) {
                                                    if (media != null) {
                                                        image = media.optString("md");
                                                        if (image == null) {
                                                            image = "";
                                                        }
                                                    } else {
                                                        image = "";
                                                    }
                                                } else if (media != null) {
                                                    image = media.optString("sm");
                                                    if (image == null) {
                                                        image = "";
                                                    }
                                                } else {
                                                    image = "";
                                                }
                                                banners.add(new Banner(id, itemDeepLink, image));
                                            }
                                            // Only the wrapper type differs from
                                            // banner-slider-full.
                                            section = new BannerList(banners);
                                            break parse;
                                        }
                                        // Maps each item to a twelve-field FeedItem and wraps the
                                        // list with the title in articles.ArticleSection. A
                                        // missing "items" array is handled by skipping the loop
                                        // instead of substituting an empty array. The result is
                                        // the same: an empty list.
                                        case "feed-explore": {
                                            ArrayList<FeedItem> feedItems = new ArrayList<>();
                                            String title = json.optString("title");
                                            if (title == null) {
                                                title = "";
                                            }
                                            JSONArray itemArray = json.optJSONArray("items");
                                            // With no items array the section is still added,
                                            // titled and empty.
                                            if (itemArray != null) {
                                                int count = itemArray.length();
                                                for (int j = 0; j < count; j++) {
                                                    JSONObject item = itemArray.optJSONObject(j);
                                                    // Both id and issue_id are read as strings in this
                                                    // mapping, while bookmark items read issue_id as an
                                                    // int.
                                                    String id;
                                                    if (item == null || (id = item.optString("id")) == null) {
                                                        id = "";
                                                    }
                                                    String name;
                                                    if (item == null || (name = item.optString("name")) == null) {
                                                        name = "";
                                                    }
                                                    String itemDeepLink;
                                                    if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                                                        itemDeepLink = "";
                                                    }
                                                    String date;
                                                    if (item == null || (date = item.optString("date")) == null) {
                                                        date = "";
                                                    }
                                                    String magazineLogo;
                                                    if (item == null || (magazineLogo = item.optString("magazine_logo")) == null) {
                                                        magazineLogo = "";
                                                    }
                                                    String magazineName;
                                                    if (item == null || (magazineName = item.optString("magazine_name")) == null) {
                                                        magazineName = "";
                                                    }
                                                    String feedDescription;
                                                    if (item == null || (feedDescription = item.optString("feed_description")) == null) {
                                                        feedDescription = "";
                                                    }
                                                    String issueId;
                                                    if (item == null || (issueId = item.optString("issue_id")) == null) {
                                                        issueId = "";
                                                    }
                                                    // page_number is an int, and 0 when missing.
                                                    int pageNumber = item == null ? 0 : item.optInt("page_number");
                                                    String feedLike;
                                                    if (item == null || (feedLike = item.optString("feed_like")) == null) {
                                                        feedLike = "";
                                                    }
                                                    // Cover sizes are read as in the magazine cases, and
                                                    // only sm or md survives.
                                                    JSONObject cover = item == null ? null : item.optJSONObject("cover");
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
                                                    String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                                    // bookmarked defaults to false when the key is
                                                    // absent.
                                                    boolean bookmarked = item == null ? false : item.optBoolean("bookmarked");
                                                    // The arguments follow the order of the reads above.
                                                    // A change to FeedItem's constructor has to keep
                                                    // this order in all three feed cases of both
                                                    // loaders.
                                                    feedItems.add(new FeedItem(id, name, itemDeepLink, date, magazineLogo, magazineName, feedDescription, issueId, pageNumber, feedLike, image, bookmarked));
                                                }
                                            }
                                            // This is articles.ArticleSection, through the import.
                                            // feed-explore-more builds app.content.ArticleSection
                                            // from exactly the same fields.
                                            section = new ArticleSection(title, feedItems);
                                            break parse;
                                        }
                                        // Maps items to SearchQuery pairs of an int id and the
                                        // query string, wrapped with the title in a SearchSection.
                                        case "recent-search": {
                                            ArrayList<SearchQuery> queries = new ArrayList<>();
                                            String title = json.optString("title");
                                            if (title == null) {
                                                title = "";
                                            }
                                            JSONArray itemArray = json.optJSONArray("items");
                                            if (itemArray == null) {
                                                itemArray = new JSONArray();
                                            }
                                            int count = itemArray.length();
                                            for (int j = 0; j < count; j++) {
                                                JSONObject item = itemArray.optJSONObject(j);
                                                int id = item == null ? 0 : item.optInt("id");
                                                String query;
                                                // The query text comes from the "search" key, not
                                                // from "title" or "name".
                                                if (item == null || (query = item.optString("search")) == null) {
                                                    query = "";
                                                }
                                                queries.add(new SearchQuery(id, query));
                                            }
                                            section = new SearchSection(title, queries);
                                            break parse;
                                        }
                                        // Reads "label" and a "feeds" array instead of "title" and
                                        // "items". Each feed keeps background, cover, title,
                                        // deep_link and published_at as plain strings, with no
                                        // choice of size.
                                        case "news-feed-listing": {
                                            ArrayList<NewsFeed> feeds = new ArrayList<>();
                                            String label = json.optString("label", "");
                                            // A missing "feeds" array gives an empty
                                            // NewsFeedListing.
                                            JSONArray feedArray = json.optJSONArray("feeds");
                                            if (feedArray == null) {
                                                feedArray = new JSONArray();
                                            }
                                            int count = feedArray.length();
                                            for (int j = 0; j < count; j++) {
                                                // As in the banner sliders, elements are used
                                                // without a null check. Each must be a JSON object,
                                                // or the next line throws NullPointerException.
                                                JSONObject feedJson = feedArray.optJSONObject(j);
                                                String background = feedJson.optString("background");
                                                if (background == null) {
                                                    background = "";
                                                }
                                                String cover = feedJson.optString("cover");
                                                if (cover == null) {
                                                    cover = "";
                                                }
                                                String feedTitle = feedJson.optString("title");
                                                if (feedTitle == null) {
                                                    feedTitle = "";
                                                }
                                                String feedDeepLink = feedJson.optString("deep_link");
                                                if (feedDeepLink == null) {
                                                    feedDeepLink = "";
                                                }
                                                // published_at is kept as the raw string; no date
                                                // parsing happens here.
                                                String publishedAt = feedJson.optString("published_at");
                                                if (publishedAt == null) {
                                                    publishedAt = "";
                                                }
                                                // The argument order is background, cover, title,
                                                // deep link, published_at.
                                                feeds.add(new NewsFeed(background, cover, feedTitle, feedDeepLink, publishedAt));
                                            }
                                            section = new NewsFeedListing(label, feeds);
                                            break parse;
                                        }
                                        // Builds one FeaturedArticleFull from top-level fields. It
                                        // picks the cover image and the ratio by device class with
                                        // the same rules as banner-full.
                                        case "featured-article-full": {
                                            String id = json.optString("id");
                                            if (id == null) {
                                                id = "";
                                            }
                                            String name = json.optString("name");
                                            if (name == null) {
                                                name = "";
                                            }
                                            String date = json.optString("date");
                                            if (date == null) {
                                                date = "";
                                            }
                                            String magazineLogo = json.optString("magazine_logo");
                                            if (magazineLogo == null) {
                                                magazineLogo = "";
                                            }
                                            String deepLink = json.optString("deep_link");
                                            if (deepLink == null) {
                                                deepLink = "";
                                            }
                                            // Here the cover is read from the section's own data
                                            // object, not from an item.
                                            JSONObject cover = json.optJSONObject("cover");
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
                                            String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                            String title = json.optString("title");
                                            if (title == null) {
                                                title = "";
                                            }
                                            JSONObject ratio = json.optJSONObject("ratio");
                                            // Ratio handling matches banner-full: 1.0 without a
                                            // ratio object, NaN when the chosen key is missing
                                            // inside one.
                                            double ratioSm = ratio == null ? 1.0 : ratio.optDouble("sm");
                                            double ratioMd = 1.0;
                                            if (ratio != null) {
                                                ratioMd = ratio.optDouble("md");
                                            }
                                            if (ratio != null) {
                                                ratio.optDouble("lg");
                                            }
                                            if (ratio != null) {
                                                ratio.optDouble("xl");
                                            }
                                            double articleRatio = DeviceInfoPreferences.instance.getValue().isTablet() ? ratioMd : ratioSm;
                                            // Arguments are id, name, date, magazine logo, deep
                                            // link, chosen image, title and chosen ratio. Title is
                                            // read after the cover, but its position in the call
                                            // is fixed.
                                            section = new FeaturedArticleFull(id, name, date, magazineLogo, deepLink, image, title, articleRatio);
                                            break parse;
                                        }
                                        // Field for field the same mapping as feed-explore. Only
                                        // the wrapper differs: app.content.ArticleSection instead
                                        // of articles.ArticleSection.
                                        case "feed-explore-more": {
                                            ArrayList<FeedItem> feedItems = new ArrayList<>();
                                            String title = json.optString("title");
                                            if (title == null) {
                                                title = "";
                                            }
                                            // A missing "items" array skips the loop and leaves
                                            // the section empty, as in feed-explore.
                                            JSONArray itemArray = json.optJSONArray("items");
                                            if (itemArray != null) {
                                                int count = itemArray.length();
                                                for (int j = 0; j < count; j++) {
                                                    JSONObject item = itemArray.optJSONObject(j);
                                                    String id;
                                                    if (item == null || (id = item.optString("id")) == null) {
                                                        id = "";
                                                    }
                                                    String name;
                                                    if (item == null || (name = item.optString("name")) == null) {
                                                        name = "";
                                                    }
                                                    String itemDeepLink;
                                                    if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                                                        itemDeepLink = "";
                                                    }
                                                    String date;
                                                    if (item == null || (date = item.optString("date")) == null) {
                                                        date = "";
                                                    }
                                                    String magazineLogo;
                                                    if (item == null || (magazineLogo = item.optString("magazine_logo")) == null) {
                                                        magazineLogo = "";
                                                    }
                                                    String magazineName;
                                                    if (item == null || (magazineName = item.optString("magazine_name")) == null) {
                                                        magazineName = "";
                                                    }
                                                    String feedDescription;
                                                    if (item == null || (feedDescription = item.optString("feed_description")) == null) {
                                                        feedDescription = "";
                                                    }
                                                    String issueId;
                                                    if (item == null || (issueId = item.optString("issue_id")) == null) {
                                                        issueId = "";
                                                    }
                                                    int pageNumber = item == null ? 0 : item.optInt("page_number");
                                                    String feedLike;
                                                    if (item == null || (feedLike = item.optString("feed_like")) == null) {
                                                        feedLike = "";
                                                    }
                                                    JSONObject cover = item == null ? null : item.optJSONObject("cover");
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
                                                    String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                                    boolean bookmarked = item == null ? false : item.optBoolean("bookmarked");
                                                    // Same twelve-argument FeedItem as feed-explore.
                                                    feedItems.add(new FeedItem(id, name, itemDeepLink, date, magazineLogo, magazineName, feedDescription, issueId, pageNumber, feedLike, image, bookmarked));
                                                }
                                            }
                                            section = new app.content.ArticleSection(title, feedItems);
                                            break parse;
                                        }
                                        // Uses the same FeedItem mapping as feed-explore, plus the
                                        // section-level magazine_id as a string, a followed flag
                                        // and an icon. Everything is wrapped in MagazineSection
                                        // from app.magazine.
                                        case "feed-magazine": {
                                            ArrayList<FeedItem> feedItems = new ArrayList<>();
                                            String title = json.optString("title");
                                            if (title == null) {
                                                title = "";
                                            }
                                            String magazineId = json.optString("magazine_id");
                                            if (magazineId == null) {
                                                magazineId = "";
                                            }
                                            // The key here is "followed", while the category and
                                            // publisher cases read "is_followed".
                                            boolean followed = json.optBoolean("followed");
                                            String icon = json.optString("icon");
                                            if (icon == null) {
                                                icon = "";
                                            }
                                            // A missing items array leaves the list empty, but
                                            // magazine id, follow flag and icon are still kept.
                                            JSONArray itemArray = json.optJSONArray("items");
                                            if (itemArray != null) {
                                                int count = itemArray.length();
                                                for (int j = 0; j < count; j++) {
                                                    JSONObject item = itemArray.optJSONObject(j);
                                                    String id;
                                                    if (item == null || (id = item.optString("id")) == null) {
                                                        id = "";
                                                    }
                                                    String name;
                                                    if (item == null || (name = item.optString("name")) == null) {
                                                        name = "";
                                                    }
                                                    String itemDeepLink;
                                                    if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                                                        itemDeepLink = "";
                                                    }
                                                    String date;
                                                    if (item == null || (date = item.optString("date")) == null) {
                                                        date = "";
                                                    }
                                                    String magazineLogo;
                                                    if (item == null || (magazineLogo = item.optString("magazine_logo")) == null) {
                                                        magazineLogo = "";
                                                    }
                                                    String magazineName;
                                                    if (item == null || (magazineName = item.optString("magazine_name")) == null) {
                                                        magazineName = "";
                                                    }
                                                    String feedDescription;
                                                    if (item == null || (feedDescription = item.optString("feed_description")) == null) {
                                                        feedDescription = "";
                                                    }
                                                    String issueId;
                                                    if (item == null || (issueId = item.optString("issue_id")) == null) {
                                                        issueId = "";
                                                    }
                                                    int pageNumber = item == null ? 0 : item.optInt("page_number");
                                                    String feedLike;
                                                    if (item == null || (feedLike = item.optString("feed_like")) == null) {
                                                        feedLike = "";
                                                    }
                                                    JSONObject cover = item == null ? null : item.optJSONObject("cover");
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
                                                    String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                                    boolean bookmarked = item == null ? false : item.optBoolean("bookmarked");
                                                    feedItems.add(new FeedItem(id, name, itemDeepLink, date, magazineLogo, magazineName, feedDescription, issueId, pageNumber, feedLike, image, bookmarked));
                                                }
                                            }
                                            // The argument order is title, items, magazine id,
                                            // followed flag, icon.
                                            section = new MagazineSection(title, feedItems, magazineId, followed, icon);
                                            break parse;
                                        }
                                        // Same Category mapping as followed-categories, but the
                                        // result is a CategoryInfo holding only size, deep link
                                        // and the list. Title, description and min_selection_count
                                        // are not read.
                                        case "categories": {
                                            ArrayList<Category> categoryList = new ArrayList<>();
                                            new JSONObject();
                                            // An empty object is substituted when size is missing.
                                            JSONObject size = json.optJSONObject("size");
                                            if (size == null) {
                                                size = new JSONObject();
                                            }
                                            String deepLink = json.optString("deep_link");
                                            if (deepLink == null) {
                                                deepLink = "";
                                            }
                                            JSONArray itemArray = json.optJSONArray("items");
                                            if (itemArray == null) {
                                                itemArray = new JSONArray();
                                            }
                                            int count = itemArray.length();
                                            for (int j = 0; j < count; j++) {
                                                JSONObject item = itemArray.optJSONObject(j);
                                                int id = item == null ? 0 : item.optInt("id");
                                                String itemTitle;
                                                if (item == null || (itemTitle = item.optString("title")) == null) {
                                                    itemTitle = "";
                                                }
                                                // Follow flag per category, false when absent.
                                                boolean followed = item == null ? false : item.optBoolean("is_followed");
                                                String textColor;
                                                if (item == null || (textColor = item.optString("light_txtcolor")) == null) {
                                                    textColor = "fff";
                                                }
                                                String lightTextColor = "#" + textColor;
                                                JSONObject background = item == null ? null : item.optJSONObject("background");
                                                String sm;
                                                if (background == null || (sm = background.optString("sm")) == null) {
                                                    sm = "";
                                                }
                                                String md;
                                                if (background == null || (md = background.optString("md")) == null) {
                                                    md = "";
                                                }
                                                String lg;
                                                if (background == null || (lg = background.optString("lg")) == null) {
                                                    lg = "";
                                                }
                                                String xl;
                                                if (background == null || (xl = background.optString("xl")) == null) {
                                                    xl = "";
                                                }
                                                String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                                String itemDeepLink;
                                                if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                                                    itemDeepLink = "";
                                                }
                                                // Same Category arguments, including the trailing
                                                // constants, as in followed-categories.
                                                categoryList.add(new Category(id, itemTitle, followed, lightTextColor, image, itemDeepLink, false, 64));
                                            }
                                            // Unlike CategoryGroup, no title or selection count is
                                            // kept.
                                            section = new CategoryInfo(size, deepLink, categoryList);
                                            break parse;
                                        }
                                        // Builds ui.issue.IssueSection from title, deep link, the
                                        // MinifiedIssue list and size. Both "items" and "size" are
                                        // read with getters that throw.
                                        case "magazine-recommended": {
                                            ArrayList<MinifiedIssue> magazines = new ArrayList<>();
                                            String title = json.optString("title");
                                            if (title == null) {
                                                title = "";
                                            }
                                            String deepLink = json.optString("deep_link");
                                            if (deepLink == null) {
                                                deepLink = "";
                                            }
                                            // Throws JSONException when "items" is missing or not
                                            // an array; this case has no empty fallback.
                                            JSONArray itemArray = json.getJSONArray("items");
                                            int count = itemArray.length();
                                            for (int j = 0; j < count; j++) {
                                                JSONObject item = itemArray.optJSONObject(j);
                                                int id = item == null ? 0 : item.optInt("id");
                                                String itemTitle;
                                                if (item == null || (itemTitle = item.optString("title")) == null) {
                                                    itemTitle = "";
                                                }
                                                String name;
                                                if (item == null || (name = item.optString("name")) == null) {
                                                    name = "";
                                                }
                                                String description;
                                                if (item == null || (description = item.optString("description")) == null) {
                                                    description = "";
                                                }
                                                JSONObject cover = item == null ? null : item.optJSONObject("cover");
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
                                                // Cover slot chosen by device class, as in every
                                                // magazine-style case.
                                                String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                                String itemDeepLink;
                                                if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                                                    itemDeepLink = "";
                                                }
                                                double itemSize = item == null ? 0.0 : item.optDouble("size");
                                                magazines.add(new MinifiedIssue(id, itemTitle, name, description, image, itemDeepLink, 0L, itemSize, false, false, 512));
                                            }
                                            // getJSONObject throws when "size" is missing or not
                                            // an object. That happens after the whole item list is
                                            // built, whereas the recent-view, grid and category
                                            // cases substitute an empty object.
                                            JSONObject size = json.getJSONObject("size");
                                            section = new IssueSection(title, deepLink, magazines, size);
                                            break parse;
                                        }
                                        // Same reads as magazine-recommended, but wrapped in
                                        // app.magazine6.MagazineInfo through the import. That type
                                        // is unrelated to the app.magazine4.MagazineInfo used by
                                        // the publisher case.
                                        case "magazine-horizontal": {
                                            ArrayList<MinifiedIssue> magazines = new ArrayList<>();
                                            String title = json.optString("title");
                                            if (title == null) {
                                                title = "";
                                            }
                                            String deepLink = json.optString("deep_link");
                                            if (deepLink == null) {
                                                deepLink = "";
                                            }
                                            // Throwing read, as in magazine-recommended.
                                            JSONArray itemArray = json.getJSONArray("items");
                                            int count = itemArray.length();
                                            for (int j = 0; j < count; j++) {
                                                JSONObject item = itemArray.optJSONObject(j);
                                                int id = item == null ? 0 : item.optInt("id");
                                                String itemTitle;
                                                if (item == null || (itemTitle = item.optString("title")) == null) {
                                                    itemTitle = "";
                                                }
                                                String name;
                                                if (item == null || (name = item.optString("name")) == null) {
                                                    name = "";
                                                }
                                                String description;
                                                if (item == null || (description = item.optString("description")) == null) {
                                                    description = "";
                                                }
                                                JSONObject cover = item == null ? null : item.optJSONObject("cover");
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
                                                String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                                String itemDeepLink;
                                                if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                                                    itemDeepLink = "";
                                                }
                                                double itemSize = item == null ? 0.0 : item.optDouble("size");
                                                magazines.add(new MinifiedIssue(id, itemTitle, name, description, image, itemDeepLink, 0L, itemSize, false, false, 512));
                                            }
                                            // Throws for a missing size, as in
                                            // magazine-recommended.
                                            JSONObject size = json.getJSONObject("size");
                                            section = new MagazineInfo(title, deepLink, magazines, size);
                                            break parse;
                                        }
                                        // Maps items to Bookmark objects keyed by an int issue_id
                                        // and page_number, plus image, title, sub_title and
                                        // deep_link. They are wrapped with the title in a
                                        // BookmarkList.
                                        case "bookmark": {
                                            ArrayList<Bookmark> bookmarks = new ArrayList<>();
                                            String title = json.optString("title");
                                            if (title == null) {
                                                title = "";
                                            }
                                            // A missing items array gives an empty BookmarkList.
                                            JSONArray itemArray = json.optJSONArray("items");
                                            if (itemArray == null) {
                                                itemArray = new JSONArray();
                                            }
                                            int count = itemArray.length();
                                            for (int j = 0; j < count; j++) {
                                                JSONObject item = itemArray.optJSONObject(j);
                                                // issue_id is an int here, while feed items carry it
                                                // as a string.
                                                int issueId = item == null ? 0 : item.optInt("issue_id");
                                                int pageNumber = item == null ? 0 : item.optInt("page_number");
                                                String image;
                                                if (item == null || (image = item.optString("image")) == null) {
                                                    image = "";
                                                }
                                                String itemTitle;
                                                if (item == null || (itemTitle = item.optString("title")) == null) {
                                                    itemTitle = "";
                                                }
                                                String subTitle;
                                                if (item == null || (subTitle = item.optString("sub_title")) == null) {
                                                    subTitle = "";
                                                }
                                                String itemDeepLink;
                                                if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                                                    itemDeepLink = "";
                                                }
                                                // The argument order is issue id, page number,
                                                // image, title, subtitle, deep link.
                                                bookmarks.add(new Bookmark(issueId, pageNumber, image, itemTitle, subTitle, itemDeepLink));
                                            }
                                            section = new BookmarkList(title, bookmarks);
                                            break parse;
                                        }
                                        // Same as magazine-recommended, except that the wrapper is
                                        // app.issues.IssueSection rather than
                                        // ui.issue.IssueSection.
                                        case "magazine-explore": {
                                            ArrayList<MinifiedIssue> magazines = new ArrayList<>();
                                            String title = json.optString("title");
                                            if (title == null) {
                                                title = "";
                                            }
                                            String deepLink = json.optString("deep_link");
                                            if (deepLink == null) {
                                                deepLink = "";
                                            }
                                            // Throwing read of items, as in the other two
                                            // magazine-list cases that end in a size lookup.
                                            JSONArray itemArray = json.getJSONArray("items");
                                            int count = itemArray.length();
                                            for (int j = 0; j < count; j++) {
                                                JSONObject item = itemArray.optJSONObject(j);
                                                int id = item == null ? 0 : item.optInt("id");
                                                String itemTitle;
                                                if (item == null || (itemTitle = item.optString("title")) == null) {
                                                    itemTitle = "";
                                                }
                                                String name;
                                                if (item == null || (name = item.optString("name")) == null) {
                                                    name = "";
                                                }
                                                String description;
                                                if (item == null || (description = item.optString("description")) == null) {
                                                    description = "";
                                                }
                                                JSONObject cover = item == null ? null : item.optJSONObject("cover");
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
                                                String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                                String itemDeepLink;
                                                if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                                                    itemDeepLink = "";
                                                }
                                                double itemSize = item == null ? 0.0 : item.optDouble("size");
                                                magazines.add(new MinifiedIssue(id, itemTitle, name, description, image, itemDeepLink, 0L, itemSize, false, false, 512));
                                            }
                                            // Throws when size is missing.
                                            JSONObject size = json.getJSONObject("size");
                                            section = new app.issues.IssueSection(title, deepLink, magazines, size);
                                            break parse;
                                        }
                                        // Leaves only the switch; control then reaches the
                                        // EmptySection fallback below.
                                        default:
                                            break;
                                    }
                                }
                                // Unknown components are shown as an empty section.
                                section = new EmptySection();
                            }
                            // Appended even when the entry produced an EmptySection, so a position
                            // in items matches the same position in the server array.
                            items.add(section);
                        }
                        // Read once into a local, so the null check and the call see the same
                        // reference. adapter is null after onDestroyView.
                        RecyclerView.Adapter<?> feedAdapter = adapter;
                        if (feedAdapter != null) {
                            // A full refresh, because any element may have changed type or
                            // content. No item-level notifications are sent.
                            feedAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Throwable thrown) {
                    // Any exception from parsing is rethrown unchanged, including JSONException
                    // from getJSONArray, getJSONObject and getInt and NullPointerException from an
                    // unchecked element. items then holds only the sections appended before the
                    // failure, and the adapter is not notified.
                    throw sneakyThrow(thrown);
                }
            }

            // On a failed request only the indicator is taken down. items, the adapter and
            // firstLoad are left as they were.
            @Override
            public void onError(ApiResponse anError) {
                dismissLoading();
            }
        };
        // 2 requests a JSON object response, delivered to the listener.
        request.responseType = 2;
        // Both fields are set before the add call below, which is the last step of the method.
        request.callback = listener;
        RequestQueue.getInstance().add(request);
    }

    /**
     * Inflates fragment_page_article and builds the binding by hand. The root must be a
     * CoordinatorLayout, and both the RecyclerView and the SwipeRefreshLayout must be present.
     * Otherwise a NullPointerException naming the first missing id is thrown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_article, container, false);
        // The cast throws ClassCastException for any other root type. The same object serves as
        // the binding root and as mCoordinatorLayoutArticle.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
        // Tracks which id is being looked up, so the message below names the first view that was
        // not found.
        int missingId = R.id.mRecyclerViewContainer;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.mRecyclerViewContainer);
        if (recyclerView != null) {
            // Advanced only after the RecyclerView has been found. If the swipe layout is then
            // missing, the message names the swipe layout instead.
            missingId = R.id.mSwipeRefreshLayoutArticle;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(view, R.id.mSwipeRefreshLayoutArticle);
            if (swipeRefreshLayout != null) {
                binding = new SwipeRecyclerBinding(coordinatorLayout, coordinatorLayout, recyclerView, swipeRefreshLayout);
                return coordinatorLayout;
            }
        }
        // getResourceName turns the id into its resource name for the message. This line is
        // reached only when one of the two lookups returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Clears items and drops the adapter before the view goes. If the fragment stays attached, a
     * response arriving while it has no view refills items but notifies nothing. onViewCreated
     * later builds a new adapter over that list.
     */
    @Override
    public void onDestroyView() {
        items.clear();
        adapter = null;
        // Passed the same TAG that every request carries; what setFlag does with the flag is
        // decided inside ApiClient.
        ApiClient.getInstance().setFlag(TAG, Boolean.FALSE);
        super.onDestroyView();
        // Unregistering happens here rather than in onStop, so events keep arriving while the
        // fragment is stopped but its view exists. The check turns this into a no-op when
        // registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Released after the view is destroyed. Any later use of binding needs a null check.
        binding = null;
    }

    /**
     * greenrobot EventBus throws when an object already registered is registered again. The check
     * matters because onStop does not unregister, so a stop followed by a start finds the fragment
     * still registered.
     */
    @Override
    public void onStart() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    /**
     * Adds nothing to the base behaviour. In particular it does not unregister from EventBus, so
     * the subscribers stay active until onDestroyView.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Wires the list and the adapter, then fills the list from the stored copy if one exists and
     * from the network otherwise. Only one source is used per view creation: when a feed is
     * stored, this method sends no network request.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ArrayList<Object> feedItems = this.items;
        // A new adapter is made for every view, always over the items list the fragment owns. Its
        // previous contents are shown at once if a response landed while the view was gone.
        adapter = new FeedAdapter(feedItems);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps items in normal order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), 1, false);
        binding.mRecyclerViewContainer.setLayoutManager(layoutManager);
        binding.mRecyclerViewContainer.setAdapter(adapter);
        // Reads the preferences directly under "article_data", with "" as the default when the
        // value is missing.
        String articleData = ArticleCache.instance.getValue().prefs.getString("article_data", "");
        // null and "" are treated alike: either means nothing is stored, and loadFeed is called.
        // Any other string goes to loadCachedFeed, even one that is not valid JSON, and
        // loadCachedFeed then throws.
        if ("".equals(articleData == null ? "" : articleData)) {
            loadFeed();
        } else {
            loadCachedFeed();
        }
        Context context = getContext();
        if (context != null) {
            String articleKey = getString(R.string.article_key);
            // Started only when a context is available. Besides the context, its only input is the
            // article string resource.
            new WriteEventLogTask(context, articleKey).execute(new String[0]);
        }
        // The root coordinator layout gets a click listener taken from
        // NavigationClickListener.getFirstAction.
        binding.mCoordinatorLayoutArticle.setOnClickListener(NavigationClickListener.getFirstAction);
        Context colorContext = getContext();
        if (colorContext != null) {
            // Runs only when a context is available. Otherwise the swipe spinner keeps its default
            // background colour.
            int primaryColor = ContextCompat.getColor(colorContext, R.color.colorPrimary);
            binding.mSwipeRefreshLayoutArticle.setProgressBackgroundColorSchemeColor(primaryColor);
        }
        binding.mSwipeRefreshLayoutArticle.setColorSchemeColors(-1);
        // Swipe-to-refresh gestures go through a CallbackAdapter that is given this fragment.
        binding.mSwipeRefreshLayoutArticle.setOnRefreshListener(new CallbackAdapter(this));
    }

    /**
     * Shows the event's message in a custom alert layout inside a Snackbar on the coordinator
     * layout. The context check skips display when the fragment is detached. binding is used
     * unchecked, which holds because onDestroyView unregisters from EventBus before clearing
     * binding.
     */
    @Subscribe
    public final void onAnErrorHandler(ErrorEvent mAnErrorHandler) {
        Context context = getContext();
        if (context != null) {
            CoordinatorLayout coordinatorLayout = binding.mCoordinatorLayoutArticle;
            // A trailing space is appended. Example: a message "Timeout" is shown as "Timeout ".
            String title = mAnErrorHandler.message + " ";
            // The Snackbar's own text is empty because the inflated alert supplies the visible
            // text. Snackbar treats a positive duration such as 1000 as milliseconds.
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "", 1000);
            // Inflated without a parent; the alert is attached to the snackbar layout a few lines
            // below.
            View alertView = View.inflate(context, R.layout.belrinor_warning_alert, null);
            // The snackbar view's background colour and, next, its padding are overwritten, so the
            // inflated alert is what the user sees.
            snackbar.getView().setBackgroundColor(0);
            // A Snackbar's view is a Snackbar.SnackbarLayout, which is a FrameLayout subclass, so
            // the alert can be added to it directly.
            FrameLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
            snackbarLayout.setPadding(0, 0, 0, 0);
            ((TextView) alertView.findViewById(R.id.mTextViewAlertTitle)).setText(title);
            // Inserted as the first child of the snackbar layout.
            snackbarLayout.addView(alertView, 0);
            // Display is handed to SnackbarHelper together with the alert's inner FrameLayout.
            SnackbarHelper.show(snackbar, 2, (FrameLayout) alertView.findViewById(R.id.mSnackbarLayoutWarningAlert));
        }
    }

    /**
     * Dispatches on the event's key. The follow key means a change to a followed magazine, and any
     * other key is treated as a bookmark change. In each branch, add chooses between a PUT and a
     * GET request on the same endpoint with the same parameters, and each request gets its own
     * handler.
     */
    @Subscribe
    public final void onEventHandler(EventHandlerEvent handleEvent) {
        if (Objects.equals(handleEvent.key, getString(R.string.follow_key))) {
            if (handleEvent.add) {
                // The magazine id is the only parameter, under the key held in the magazine_id_key
                // resource.
                HashMap<String, String> params = MapsKt.hashMapOf(new Pair<>(getString(R.string.magazine_id_key), handleEvent.id));
                // The topic subscription runs before the server request and does not depend on it.
                // Example: id "42" subscribes to the topic "magazine.42".
                FirebaseMessaging.getInstance().subscribeToTopic("magazine." + handleEvent.id);
                ApiRequest request = ApiClient.getInstance().newPutRequestWithParams("https://magazines.example/api/mnsp/v1/following/magazines", params, TAG);
                // The handler is given this fragment, so its response handling can reach the
                // fragment.
                SuccessSnackbarHandler handler = new SuccessSnackbarHandler(this);
                request.responseType = 2;
                request.callback = handler;
                RequestQueue.getInstance().add(request);
            } else {
                HashMap<String, String> params = MapsKt.hashMapOf(new Pair<>(getString(R.string.magazine_id_key), handleEvent.id));
                // Mirrors the subscribe above with the same "magazine." prefix, so the two topic
                // names are built the same way.
                FirebaseMessaging.getInstance().unsubscribeFromTopic("magazine." + handleEvent.id);
                // Removal is sent as a GET with the same parameter to the same following endpoint,
                // answered by a different handler.
                ApiRequest request = ApiClient.getInstance().newGetRequestWithParams("https://magazines.example/api/mnsp/v1/following/magazines", params, TAG);
                SuccessSnackbarFallbackHandler handler = new SuccessSnackbarFallbackHandler(this);
                request.responseType = 2;
                request.callback = handler;
                RequestQueue.getInstance().add(request);
            }
        } else if (handleEvent.add) {
            // Bookmarks are identified by issue id and page number together. Example: id "17" and
            // pageNumber 5 produce the parameters "17" and "5" under the issue_id_key and
            // page_number_key resources.
            HashMap<String, String> params = MapsKt.hashMapOf(
                    new Pair<>(getString(R.string.issue_id_key), handleEvent.id),
                    new Pair<>(getString(R.string.page_number_key), String.valueOf(handleEvent.pageNumber)));
            // Adding a bookmark is a PUT to the bookmark endpoint.
            ApiRequest request = ApiClient.getInstance().newPutRequestWithParams("https://magazines.example/api/mnsp/v1/bookmark", params, TAG);
            BookmarkSnackbarHandler handler = new BookmarkSnackbarHandler(this);
            request.responseType = 2;
            request.callback = handler;
            RequestQueue.getInstance().add(request);
        } else {
            HashMap<String, String> params = MapsKt.hashMapOf(
                    new Pair<>(getString(R.string.issue_id_key), handleEvent.id),
                    new Pair<>(getString(R.string.page_number_key), String.valueOf(handleEvent.pageNumber)));
            // Removing a bookmark is likewise a GET with the same two parameters on the bookmark
            // endpoint, answered by DeleteResponseHandler.
            ApiRequest request = ApiClient.getInstance().newGetRequestWithParams("https://magazines.example/api/mnsp/v1/bookmark", params, TAG);
            DeleteResponseHandler handler = new DeleteResponseHandler(this);
            request.responseType = 2;
            request.callback = handler;
            RequestQueue.getInstance().add(request);
        }
    }

    /**
     * Every other NavigationEvent is ignored. A matching event reloads from the network even while
     * the fragment is stopped, because registration lasts until onDestroyView.
     */
    @Subscribe
    public final void onMessageEvent(NavigationEvent event) {
        if (event.event == NavAction.articleBookmark) {
            loadFeed();
        }
    }

    /**
     * Rebuilds items from the stored JSON text without a network call, using the same component
     * switch and fallbacks as loadFeed. It checks neither isAdded nor firstLoad and does not show
     * the loading indicator. The stored text must be non-empty, because new JSONArray("") throws;
     * onViewCreated calls this only for a non-empty value.
     */
    public final void loadCachedFeed() {
        try {
            String articleData = ArticleCache.instance.getValue().prefs.getString("article_data", "");
            // A stored value that is not JSON array text throws JSONException here, before items
            // is cleared, so in that case the list keeps its previous contents.
            JSONArray data = new JSONArray(articleData == null ? "" : articleData);
            // Cleared in place for the same reason as in loadFeed: the adapter holds this
            // instance.
            this.items.clear();
            int length = data.length();
            // One section per stored entry, including EmptySection entries, so the replayed list
            // has the same length and order as the stored array.
            for (int i = 0; i < length; i++) {
                // As in loadFeed, a stored entry that is not a JSON object is shown as an empty
                // section.
                JSONObject entry = data.optJSONObject(i);
                // A missing data object becomes an empty one, as in loadFeed.
                JSONObject json = entry == null ? null : entry.optJSONObject("data");
                if (json == null) {
                    json = new JSONObject();
                }
                // A stored entry without "component" takes the EmptySection below.
                String component = entry == null ? null : entry.optString("component", null);
                // Same labelled-block shape as in loadFeed: each case leaves with break parse, so
                // only default and a null component reach the EmptySection assignment.
                Object section;
                parse:
                {
                    if (component != null) {
                        switch (component) {
                            // Stored recent-view entries go through the same MinifiedIssue mapping
                            // as live ones, falling back to empty title, size and list.
                            case "recent-view": {
                                new JSONObject();
                                ArrayList<MinifiedIssue> magazines = new ArrayList<>();
                                String title = json.optString("title");
                                if (title == null) {
                                    title = "";
                                }
                                JSONObject size = json.optJSONObject("size");
                                if (size == null) {
                                    size = new JSONObject();
                                }
                                JSONArray itemArray = json.optJSONArray("items");
                                if (itemArray == null) {
                                    itemArray = new JSONArray();
                                }
                                int count = itemArray.length();
                                for (int j = 0; j < count; j++) {
                                    JSONObject item = itemArray.optJSONObject(j);
                                    int id = item == null ? 0 : item.optInt("id");
                                    String itemTitle;
                                    if (item == null || (itemTitle = item.optString("title")) == null) {
                                        itemTitle = "";
                                    }
                                    String name;
                                    if (item == null || (name = item.optString("name")) == null) {
                                        name = "";
                                    }
                                    String description;
                                    if (item == null || (description = item.optString("description")) == null) {
                                        description = "";
                                    }
                                    JSONObject cover = item == null ? null : item.optJSONObject("cover");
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
                                    // The slot is chosen from the current isTablet value at replay
                                    // time, not from the value in force when the data was stored.
                                    String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                    String itemDeepLink;
                                    if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                                        itemDeepLink = "";
                                    }
                                    double itemSize = item == null ? 0.0 : item.optDouble("size");
                                    magazines.add(new MinifiedIssue(id, itemTitle, name, description, image, itemDeepLink, 0L, itemSize, false, false, 512));
                                }
                                // The IssueGroup is rebuilt from the stored title, size and
                                // issues.
                                section = new IssueGroup(title, size, magazines);
                                break parse;
                            }
                            // Builds the same MediaItem as the live path. The ratio rules apply
                            // equally to stored data: 1.0 without a ratio object, NaN for a
                            // missing key inside one.
                            case "banner-full": {
                                String id = json.optString("id");
                                if (id == null) {
                                    id = "";
                                }
                                String deepLink = json.optString("deep_link");
                                if (deepLink == null) {
                                    deepLink = "";
                                }
                                JSONObject media = json.optJSONObject("media");
                                String sm;
                                if (media == null || (sm = media.optString("sm")) == null) {
                                    sm = "";
                                }
                                String md;
                                if (media == null || (md = media.optString("md")) == null) {
                                    md = "";
                                }
                                String lg;
                                if (media == null || (lg = media.optString("lg")) == null) {
                                    lg = "";
                                }
                                String xl;
                                if (media == null || (xl = media.optString("xl")) == null) {
                                    xl = "";
                                }
                                String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                JSONObject ratio = json.optJSONObject("ratio");
                                double ratioSm = ratio == null ? 1.0 : ratio.optDouble("sm");
                                double ratioMd = 1.0;
                                if (ratio != null) {
                                    ratioMd = ratio.optDouble("md");
                                }
                                if (ratio != null) {
                                    ratio.optDouble("lg");
                                }
                                if (ratio != null) {
                                    ratio.optDouble("xl");
                                }
                                // Ratio and image are taken from the same slot, as in the live
                                // path.
                                double bannerRatio = DeviceInfoPreferences.instance.getValue().isTablet() ? ratioMd : ratioSm;
                                section = new MediaItem(id, deepLink, image, bannerRatio);
                                break parse;
                            }
                            // The grid mapping is unchanged from loadFeed: the items come first,
                            // then the size with an empty fallback, wrapped in
                            // app.magazine5.Magazine.
                            case "magazine-grid": {
                                ArrayList<MinifiedIssue> magazines = new ArrayList<>();
                                String title = json.optString("title");
                                if (title == null) {
                                    title = "";
                                }
                                String deepLink = json.optString("deep_link");
                                if (deepLink == null) {
                                    deepLink = "";
                                }
                                JSONArray itemArray = json.optJSONArray("items");
                                if (itemArray == null) {
                                    itemArray = new JSONArray();
                                }
                                int count = itemArray.length();
                                for (int j = 0; j < count; j++) {
                                    JSONObject item = itemArray.optJSONObject(j);
                                    int id = item == null ? 0 : item.optInt("id");
                                    String itemTitle;
                                    if (item == null || (itemTitle = item.optString("title")) == null) {
                                        itemTitle = "";
                                    }
                                    String name;
                                    if (item == null || (name = item.optString("name")) == null) {
                                        name = "";
                                    }
                                    String description;
                                    if (item == null || (description = item.optString("description")) == null) {
                                        description = "";
                                    }
                                    JSONObject cover = item == null ? null : item.optJSONObject("cover");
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
                                    String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                    String itemDeepLink;
                                    if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                                        itemDeepLink = "";
                                    }
                                    double itemSize = item == null ? 0.0 : item.optDouble("size");
                                    magazines.add(new MinifiedIssue(id, itemTitle, name, description, image, itemDeepLink, 0L, itemSize, false, false, 512));
                                }
                                JSONObject size = json.optJSONObject("size");
                                if (size == null) {
                                    size = new JSONObject();
                                }
                                section = new app.magazine5.Magazine(title, deepLink, magazines, size);
                                break parse;
                            }
                            // Stored payment groups are rebuilt from "gateways" with five string
                            // fields per option.
                            case "payment-gateway-group": {
                                ArrayList<PaymentOption> gateways = new ArrayList<>();
                                String title = json.optString("title");
                                if (title == null) {
                                    title = "";
                                }
                                String icon = json.optString("icon");
                                if (icon == null) {
                                    icon = "";
                                }
                                JSONArray gatewayArray = json.optJSONArray("gateways");
                                if (gatewayArray == null) {
                                    gatewayArray = new JSONArray();
                                }
                                int count = gatewayArray.length();
                                for (int j = 0; j < count; j++) {
                                    JSONObject item = gatewayArray.optJSONObject(j);
                                    String gatewayTitle;
                                    if (item == null || (gatewayTitle = item.optString("title")) == null) {
                                        gatewayTitle = "";
                                    }
                                    String image;
                                    if (item == null || (image = item.optString("image")) == null) {
                                        image = "";
                                    }
                                    String gateway;
                                    if (item == null || (gateway = item.optString("gateway")) == null) {
                                        gateway = "";
                                    }
                                    String option;
                                    if (item == null || (option = item.optString("option")) == null) {
                                        option = "";
                                    }
                                    String productId;
                                    if (item == null || (productId = item.optString("product_id")) == null) {
                                        productId = "";
                                    }
                                    gateways.add(new PaymentOption(gatewayTitle, image, gateway, option, productId));
                                }
                                section = new PaymentGroup(title, icon, gateways);
                                break parse;
                            }
                            // Followed magazines keep only id, name and logo on replay, as they do
                            // live.
                            case "followed-magazines": {
                                ArrayList<app.magazine2.Magazine> followedMagazines = new ArrayList<>();
                                String title = json.optString("title");
                                if (title == null) {
                                    title = "";
                                }
                                JSONArray itemArray = json.optJSONArray("items");
                                if (itemArray == null) {
                                    itemArray = new JSONArray();
                                }
                                int count = itemArray.length();
                                for (int j = 0; j < count; j++) {
                                    JSONObject item = itemArray.optJSONObject(j);
                                    int id = item == null ? 0 : item.optInt("id");
                                    String name;
                                    if (item == null || (name = item.optString("name")) == null) {
                                        name = "";
                                    }
                                    String logo;
                                    if (item == null || (logo = item.optString("logo")) == null) {
                                        logo = "";
                                    }
                                    followedMagazines.add(new app.magazine2.Magazine(id, name, logo));
                                }
                                section = new app.magazine2.MagazineSection(title, followedMagazines);
                                break parse;
                            }
                            // The publisher case again reads two lists: the top-level items and
                            // the magazine's nested items.
                            case "magazine-horizontal-with-publisher": {
                                ArrayList<MinifiedIssue> magazines = new ArrayList<>();
                                JSONArray itemArray = json.optJSONArray("items");
                                if (itemArray == null) {
                                    itemArray = new JSONArray();
                                }
                                int count = itemArray.length();
                                for (int j = 0; j < count; j++) {
                                    JSONObject item = itemArray.optJSONObject(j);
                                    int id = item == null ? 0 : item.optInt("id");
                                    String itemTitle;
                                    if (item == null || (itemTitle = item.optString("title")) == null) {
                                        itemTitle = "";
                                    }
                                    String name;
                                    if (item == null || (name = item.optString("name")) == null) {
                                        name = "";
                                    }
                                    String description;
                                    if (item == null || (description = item.optString("description")) == null) {
                                        description = "";
                                    }
                                    JSONObject cover = item == null ? null : item.optJSONObject("cover");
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
                                    String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                    String itemDeepLink;
                                    if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                                        itemDeepLink = "";
                                    }
                                    double itemSize = item == null ? 0.0 : item.optDouble("size");
                                    magazines.add(new MinifiedIssue(id, itemTitle, name, description, image, itemDeepLink, 0L, itemSize, false, false, 512));
                                }
                                String deepLink = json.optString("deep_link");
                                if (deepLink == null) {
                                    deepLink = "";
                                }
                                JSONObject magazineJson = json.optJSONObject("magazine");
                                ArrayList<MinifiedIssue> issues = new ArrayList<>();
                                // As in loadFeed, getInt throws for a present magazine without a
                                // numeric id. Here the exception leaves loadCachedFeed and
                                // propagates to its caller, onViewCreated.
                                int magazineId = magazineJson == null ? 0 : magazineJson.getInt("id");
                                String magazineName;
                                if (magazineJson == null || (magazineName = magazineJson.optString("name")) == null) {
                                    magazineName = "";
                                }
                                String publisherName;
                                if (magazineJson == null || (publisherName = magazineJson.optString("publisher_name")) == null) {
                                    publisherName = "";
                                }
                                String magazineDescription;
                                if (magazineJson == null || (magazineDescription = magazineJson.optString("description")) == null) {
                                    magazineDescription = "";
                                }
                                boolean followed = magazineJson == null ? false : magazineJson.optBoolean("is_followed");
                                JSONObject logo;
                                String logoSm;
                                // Only the sm logo is kept, with "" for any missing link in the
                                // chain.
                                if (magazineJson == null || (logo = magazineJson.optJSONObject("logo")) == null
                                        || (logoSm = logo.optString("sm")) == null) {
                                    logoSm = "";
                                }
                                JSONArray issueArray = magazineJson == null ? null : magazineJson.optJSONArray("items");
                                if (issueArray == null) {
                                    issueArray = new JSONArray();
                                }
                                int issueCount = issueArray.length();
                                for (int k = 0; k < issueCount; k++) {
                                    JSONObject item = issueArray.optJSONObject(k);
                                    int id = item == null ? 0 : item.optInt("id");
                                    String itemTitle;
                                    if (item == null || (itemTitle = item.optString("title")) == null) {
                                        itemTitle = "";
                                    }
                                    String name;
                                    if (item == null || (name = item.optString("name")) == null) {
                                        name = "";
                                    }
                                    String description;
                                    if (item == null || (description = item.optString("description")) == null) {
                                        description = "";
                                    }
                                    JSONObject cover = item == null ? null : item.optJSONObject("cover");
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
                                    String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                    String itemDeepLink;
                                    if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                                        itemDeepLink = "";
                                    }
                                    double itemSize = item == null ? 0.0 : item.optDouble("size");
                                    issues.add(new MinifiedIssue(id, itemTitle, name, description, image, itemDeepLink, 0L, itemSize, false, false, 512));
                                }
                                app.magazine4.MagazineInfo publisherMagazine = new app.magazine4.MagazineInfo(magazineId, magazineName, publisherName, magazineDescription, followed, logoSm, issues);
                                section = new HomeMagazineData(publisherMagazine, deepLink, magazines);
                                break parse;
                            }
                            // Per-slide image and ratio, with the same 1.0 and NaN rules as the
                            // live path.
                            case "feed-slider": {
                                ArrayList<FeedSlider> sliders = new ArrayList<>();
                                JSONArray itemArray = json.optJSONArray("items");
                                if (itemArray == null) {
                                    itemArray = new JSONArray();
                                }
                                int count = itemArray.length();
                                for (int j = 0; j < count; j++) {
                                    JSONObject item = itemArray.optJSONObject(j);
                                    String value;
                                    if (item == null || (value = item.optString("id")) == null) {
                                        value = "";
                                    }
                                    String name;
                                    if (item == null || (name = item.optString("name")) == null) {
                                        name = "";
                                    }
                                    String itemDeepLink;
                                    if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                                        itemDeepLink = "";
                                    }
                                    JSONObject cover = item == null ? null : item.optJSONObject("cover");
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
                                    String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                    JSONObject ratio = item == null ? null : item.optJSONObject("ratio");
                                    double ratioSm = ratio == null ? 1.0 : ratio.optDouble("sm");
                                    double ratioMd = ratio == null ? 1.0 : ratio.optDouble("md");
                                    if (ratio != null) {
                                        ratio.optDouble("lg");
                                    }
                                    if (ratio != null) {
                                        ratio.optDouble("xl");
                                    }
                                    double itemRatio = DeviceInfoPreferences.instance.getValue().isTablet() ? ratioMd : ratioSm;
                                    sliders.add(new FeedSlider(value, name, itemDeepLink, image, itemRatio));
                                }
                                section = new FeedSliderList(sliders);
                                break parse;
                            }
                            // Keeps all four sizes in a ResponsiveImage without any device check,
                            // as it does live.
                            case "banner-center": {
                                int id = json.optInt("id");
                                String name = json.optString("name", "");
                                if (name == null) {
                                    name = "";
                                }
                                String link = json.optString("link", "");
                                if (link == null) {
                                    link = "";
                                }
                                String contentType = json.optString("content_type", "");
                                if (contentType == null) {
                                    contentType = "";
                                }
                                JSONObject media = json.optJSONObject("media");
                                String sm;
                                if (media == null || (sm = media.optString("sm")) == null) {
                                    sm = "";
                                }
                                String md;
                                if (media == null || (md = media.optString("md")) == null) {
                                    md = "";
                                }
                                String lg;
                                if (media == null || (lg = media.optString("lg")) == null) {
                                    lg = "";
                                }
                                String xl;
                                if (media == null || (xl = media.optString("xl")) == null) {
                                    xl = "";
                                }
                                ResponsiveImage bannerImage = new ResponsiveImage(sm, md, lg, xl);
                                section = new BannerItem(id, name, link, contentType, bannerImage);
                                break parse;
                            }
                            // Categories are rebuilt with the "#" prefix on the stored digits and
                            // the "fff" fallback for a non-object item.
                            case "followed-categories": {
                                ArrayList<Category> categoryList = new ArrayList<>();
                                String title = json.optString("title");
                                if (title == null) {
                                    title = "";
                                }
                                String description = json.optString("description");
                                if (description == null) {
                                    description = "";
                                }
                                int minSelectionCount = json.optInt("min_selection_count");
                                JSONObject size = json.optJSONObject("size");
                                if (size == null) {
                                    size = new JSONObject();
                                }
                                String deepLink = json.optString("deep_link");
                                if (deepLink == null) {
                                    deepLink = "";
                                }
                                JSONArray itemArray = json.optJSONArray("items");
                                if (itemArray == null) {
                                    itemArray = new JSONArray();
                                }
                                int count = itemArray.length();
                                for (int j = 0; j < count; j++) {
                                    JSONObject item = itemArray.optJSONObject(j);
                                    int id = item == null ? 0 : item.optInt("id");
                                    String itemTitle;
                                    if (item == null || (itemTitle = item.optString("title")) == null) {
                                        itemTitle = "";
                                    }
                                    boolean followed = item == null ? false : item.optBoolean("is_followed");
                                    String textColor;
                                    if (item == null || (textColor = item.optString("light_txtcolor")) == null) {
                                        textColor = "fff";
                                    }
                                    // Example: stored "000" becomes "#000".
                                    String lightTextColor = "#" + textColor;
                                    JSONObject background = item == null ? null : item.optJSONObject("background");
                                    String sm;
                                    if (background == null || (sm = background.optString("sm")) == null) {
                                        sm = "";
                                    }
                                    String md;
                                    if (background == null || (md = background.optString("md")) == null) {
                                        md = "";
                                    }
                                    String lg;
                                    if (background == null || (lg = background.optString("lg")) == null) {
                                        lg = "";
                                    }
                                    String xl;
                                    if (background == null || (xl = background.optString("xl")) == null) {
                                        xl = "";
                                    }
                                    String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                    String itemDeepLink;
                                    if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                                        itemDeepLink = "";
                                    }
                                    categoryList.add(new Category(id, itemTitle, followed, lightTextColor, image, itemDeepLink, false, 64));
                                }
                                section = new CategoryGroup(title, description, minSelectionCount, size, deepLink, categoryList);
                                break parse;
                            }
                            // Identical to banner-slider-full in loadFeed, including the throwing
                            // getJSONArray read.
                            case "banner-slider-full": {
                                // A stored entry without an "items" array throws here, and the
                                // exception propagates out of loadCachedFeed to onViewCreated.
                                JSONArray bannerArray = json.getJSONArray("items");
                                ArrayList<Banner> banners = new ArrayList<>();
                                int count = bannerArray.length();
                                for (int j = 0; j < count; j++) {
                                    // Every stored element must be an object; a null item makes
                                    // the next line throw NullPointerException.
                                    JSONObject item = bannerArray.optJSONObject(j);
                                    int id = item.optInt("id", 0);
                                    String itemDeepLink = item.optString("deep_link");
                                    if (itemDeepLink == null) {
                                        itemDeepLink = "";
                                    }
                                    JSONObject media = item.optJSONObject("media");
                                    String image;
                                    if (DeviceInfoPreferences.instance.getValue().isTablet()) {
                                        if (media != null) {
                                            image = media.optString("md");
                                            if (image == null) {
                                                image = "";
                                            }
                                        } else {
                                            image = "";
                                        }
                                    } else if (media != null) {
                                        image = media.optString("sm");
                                        if (image == null) {
                                            image = "";
                                        }
                                    } else {
                                        image = "";
                                    }
                                    banners.add(new Banner(id, itemDeepLink, image));
                                }
                                section = new BannerSliderFullGroup(banners);
                                break parse;
                            }
                            // Same as above but wrapped in BannerList.
                            case "banner-slider": {
                                JSONArray bannerArray = json.getJSONArray("items");
                                ArrayList<Banner> banners = new ArrayList<>();
                                int count = bannerArray.length();
                                for (int j = 0; j < count; j++) {
                                    // Same object precondition on each element.
                                    JSONObject item = bannerArray.optJSONObject(j);
                                    int id = item.optInt("id", 0);
                                    String itemDeepLink = item.optString("deep_link");
                                    if (itemDeepLink == null) {
                                        itemDeepLink = "";
                                    }
                                    JSONObject media = item.optJSONObject("media");
                                    String image;
                                    if (DeviceInfoPreferences.instance.getValue().isTablet()) {
                                        if (media != null) {
                                            image = media.optString("md");
                                            if (image == null) {
                                                image = "";
                                            }
                                        } else {
                                            image = "";
                                        }
                                    } else if (media != null) {
                                        image = media.optString("sm");
                                        if (image == null) {
                                            image = "";
                                        }
                                    } else {
                                        image = "";
                                    }
                                    banners.add(new Banner(id, itemDeepLink, image));
                                }
                                section = new BannerList(banners);
                                break parse;
                            }
                            // Rebuilds articles.ArticleSection with the twelve-field FeedItem
                            // mapping.
                            case "feed-explore": {
                                ArrayList<FeedItem> feedItems = new ArrayList<>();
                                String title = json.optString("title");
                                if (title == null) {
                                    title = "";
                                }
                                JSONArray itemArray = json.optJSONArray("items");
                                if (itemArray != null) {
                                    int count = itemArray.length();
                                    for (int j = 0; j < count; j++) {
                                        JSONObject item = itemArray.optJSONObject(j);
                                        String id;
                                        if (item == null || (id = item.optString("id")) == null) {
                                            id = "";
                                        }
                                        String name;
                                        if (item == null || (name = item.optString("name")) == null) {
                                            name = "";
                                        }
                                        String itemDeepLink;
                                        if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                                            itemDeepLink = "";
                                        }
                                        String date;
                                        if (item == null || (date = item.optString("date")) == null) {
                                            date = "";
                                        }
                                        String magazineLogo;
                                        if (item == null || (magazineLogo = item.optString("magazine_logo")) == null) {
                                            magazineLogo = "";
                                        }
                                        String magazineName;
                                        if (item == null || (magazineName = item.optString("magazine_name")) == null) {
                                            magazineName = "";
                                        }
                                        String feedDescription;
                                        if (item == null || (feedDescription = item.optString("feed_description")) == null) {
                                            feedDescription = "";
                                        }
                                        String issueId;
                                        if (item == null || (issueId = item.optString("issue_id")) == null) {
                                            issueId = "";
                                        }
                                        int pageNumber = item == null ? 0 : item.optInt("page_number");
                                        String feedLike;
                                        if (item == null || (feedLike = item.optString("feed_like")) == null) {
                                            feedLike = "";
                                        }
                                        JSONObject cover = item == null ? null : item.optJSONObject("cover");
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
                                        String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                        // A stored bookmarked flag is replayed as it was saved and
                                        // is not refreshed from the server here.
                                        boolean bookmarked = item == null ? false : item.optBoolean("bookmarked");
                                        feedItems.add(new FeedItem(id, name, itemDeepLink, date, magazineLogo, magazineName, feedDescription, issueId, pageNumber, feedLike, image, bookmarked));
                                    }
                                }
                                section = new ArticleSection(title, feedItems);
                                break parse;
                            }
                            // Rebuilds the recent searches from the stored id and "search" pairs.
                            case "recent-search": {
                                ArrayList<SearchQuery> queries = new ArrayList<>();
                                String title = json.optString("title");
                                if (title == null) {
                                    title = "";
                                }
                                JSONArray itemArray = json.optJSONArray("items");
                                if (itemArray == null) {
                                    itemArray = new JSONArray();
                                }
                                int count = itemArray.length();
                                for (int j = 0; j < count; j++) {
                                    JSONObject item = itemArray.optJSONObject(j);
                                    int id = item == null ? 0 : item.optInt("id");
                                    String query;
                                    if (item == null || (query = item.optString("search")) == null) {
                                        query = "";
                                    }
                                    queries.add(new SearchQuery(id, query));
                                }
                                section = new SearchSection(title, queries);
                                break parse;
                            }
                            // Stored news feeds use "label" and "feeds", as in the live path.
                            case "news-feed-listing": {
                                ArrayList<NewsFeed> feeds = new ArrayList<>();
                                String label = json.optString("label", "");
                                JSONArray feedArray = json.optJSONArray("feeds");
                                if (feedArray == null) {
                                    feedArray = new JSONArray();
                                }
                                int count = feedArray.length();
                                for (int j = 0; j < count; j++) {
                                    // Each stored feed element must be an object, or the next line
                                    // throws NullPointerException.
                                    JSONObject feedJson = feedArray.optJSONObject(j);
                                    String background = feedJson.optString("background");
                                    if (background == null) {
                                        background = "";
                                    }
                                    String cover = feedJson.optString("cover");
                                    if (cover == null) {
                                        cover = "";
                                    }
                                    String feedTitle = feedJson.optString("title");
                                    if (feedTitle == null) {
                                        feedTitle = "";
                                    }
                                    String feedDeepLink = feedJson.optString("deep_link");
                                    if (feedDeepLink == null) {
                                        feedDeepLink = "";
                                    }
                                    String publishedAt = feedJson.optString("published_at");
                                    if (publishedAt == null) {
                                        publishedAt = "";
                                    }
                                    feeds.add(new NewsFeed(background, cover, feedTitle, feedDeepLink, publishedAt));
                                }
                                section = new NewsFeedListing(label, feeds);
                                break parse;
                            }
                            // A single featured article, with image and ratio chosen by the
                            // current device class.
                            case "featured-article-full": {
                                String id = json.optString("id");
                                if (id == null) {
                                    id = "";
                                }
                                String name = json.optString("name");
                                if (name == null) {
                                    name = "";
                                }
                                String date = json.optString("date");
                                if (date == null) {
                                    date = "";
                                }
                                String magazineLogo = json.optString("magazine_logo");
                                if (magazineLogo == null) {
                                    magazineLogo = "";
                                }
                                String deepLink = json.optString("deep_link");
                                if (deepLink == null) {
                                    deepLink = "";
                                }
                                JSONObject cover = json.optJSONObject("cover");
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
                                String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                String title = json.optString("title");
                                if (title == null) {
                                    title = "";
                                }
                                JSONObject ratio = json.optJSONObject("ratio");
                                double ratioSm = ratio == null ? 1.0 : ratio.optDouble("sm");
                                double ratioMd = 1.0;
                                if (ratio != null) {
                                    ratioMd = ratio.optDouble("md");
                                }
                                if (ratio != null) {
                                    ratio.optDouble("lg");
                                }
                                if (ratio != null) {
                                    ratio.optDouble("xl");
                                }
                                double articleRatio = DeviceInfoPreferences.instance.getValue().isTablet() ? ratioMd : ratioSm;
                                section = new FeaturedArticleFull(id, name, date, magazineLogo, deepLink, image, title, articleRatio);
                                break parse;
                            }
                            // Same fields as feed-explore, wrapped in app.content.ArticleSection.
                            case "feed-explore-more": {
                                ArrayList<FeedItem> feedItems = new ArrayList<>();
                                String title = json.optString("title");
                                if (title == null) {
                                    title = "";
                                }
                                JSONArray itemArray = json.optJSONArray("items");
                                if (itemArray != null) {
                                    int count = itemArray.length();
                                    for (int j = 0; j < count; j++) {
                                        JSONObject item = itemArray.optJSONObject(j);
                                        String id;
                                        if (item == null || (id = item.optString("id")) == null) {
                                            id = "";
                                        }
                                        String name;
                                        if (item == null || (name = item.optString("name")) == null) {
                                            name = "";
                                        }
                                        String itemDeepLink;
                                        if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                                            itemDeepLink = "";
                                        }
                                        String date;
                                        if (item == null || (date = item.optString("date")) == null) {
                                            date = "";
                                        }
                                        String magazineLogo;
                                        if (item == null || (magazineLogo = item.optString("magazine_logo")) == null) {
                                            magazineLogo = "";
                                        }
                                        String magazineName;
                                        if (item == null || (magazineName = item.optString("magazine_name")) == null) {
                                            magazineName = "";
                                        }
                                        String feedDescription;
                                        if (item == null || (feedDescription = item.optString("feed_description")) == null) {
                                            feedDescription = "";
                                        }
                                        String issueId;
                                        if (item == null || (issueId = item.optString("issue_id")) == null) {
                                            issueId = "";
                                        }
                                        int pageNumber = item == null ? 0 : item.optInt("page_number");
                                        String feedLike;
                                        if (item == null || (feedLike = item.optString("feed_like")) == null) {
                                            feedLike = "";
                                        }
                                        JSONObject cover = item == null ? null : item.optJSONObject("cover");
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
                                        String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                        boolean bookmarked = item == null ? false : item.optBoolean("bookmarked");
                                        feedItems.add(new FeedItem(id, name, itemDeepLink, date, magazineLogo, magazineName, feedDescription, issueId, pageNumber, feedLike, image, bookmarked));
                                    }
                                }
                                section = new app.content.ArticleSection(title, feedItems);
                                break parse;
                            }
                            // Section-level magazine id, followed flag and icon come from the
                            // stored data, so the follow state is the one at storage time.
                            case "feed-magazine": {
                                ArrayList<FeedItem> feedItems = new ArrayList<>();
                                String title = json.optString("title");
                                if (title == null) {
                                    title = "";
                                }
                                String magazineId = json.optString("magazine_id");
                                if (magazineId == null) {
                                    magazineId = "";
                                }
                                boolean followed = json.optBoolean("followed");
                                String icon = json.optString("icon");
                                if (icon == null) {
                                    icon = "";
                                }
                                JSONArray itemArray = json.optJSONArray("items");
                                if (itemArray != null) {
                                    int count = itemArray.length();
                                    for (int j = 0; j < count; j++) {
                                        JSONObject item = itemArray.optJSONObject(j);
                                        String id;
                                        if (item == null || (id = item.optString("id")) == null) {
                                            id = "";
                                        }
                                        String name;
                                        if (item == null || (name = item.optString("name")) == null) {
                                            name = "";
                                        }
                                        String itemDeepLink;
                                        if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                                            itemDeepLink = "";
                                        }
                                        String date;
                                        if (item == null || (date = item.optString("date")) == null) {
                                            date = "";
                                        }
                                        String magazineLogo;
                                        if (item == null || (magazineLogo = item.optString("magazine_logo")) == null) {
                                            magazineLogo = "";
                                        }
                                        String magazineName;
                                        if (item == null || (magazineName = item.optString("magazine_name")) == null) {
                                            magazineName = "";
                                        }
                                        String feedDescription;
                                        if (item == null || (feedDescription = item.optString("feed_description")) == null) {
                                            feedDescription = "";
                                        }
                                        String issueId;
                                        if (item == null || (issueId = item.optString("issue_id")) == null) {
                                            issueId = "";
                                        }
                                        int pageNumber = item == null ? 0 : item.optInt("page_number");
                                        String feedLike;
                                        if (item == null || (feedLike = item.optString("feed_like")) == null) {
                                            feedLike = "";
                                        }
                                        JSONObject cover = item == null ? null : item.optJSONObject("cover");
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
                                        String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                        boolean bookmarked = item == null ? false : item.optBoolean("bookmarked");
                                        feedItems.add(new FeedItem(id, name, itemDeepLink, date, magazineLogo, magazineName, feedDescription, issueId, pageNumber, feedLike, image, bookmarked));
                                    }
                                }
                                section = new MagazineSection(title, feedItems, magazineId, followed, icon);
                                break parse;
                            }
                            // Replayed categories keep only size, deep link and the list, as live.
                            case "categories": {
                                ArrayList<Category> categoryList = new ArrayList<>();
                                new JSONObject();
                                JSONObject size = json.optJSONObject("size");
                                if (size == null) {
                                    size = new JSONObject();
                                }
                                String deepLink = json.optString("deep_link");
                                if (deepLink == null) {
                                    deepLink = "";
                                }
                                JSONArray itemArray = json.optJSONArray("items");
                                if (itemArray == null) {
                                    itemArray = new JSONArray();
                                }
                                int count = itemArray.length();
                                for (int j = 0; j < count; j++) {
                                    JSONObject item = itemArray.optJSONObject(j);
                                    int id = item == null ? 0 : item.optInt("id");
                                    String itemTitle;
                                    if (item == null || (itemTitle = item.optString("title")) == null) {
                                        itemTitle = "";
                                    }
                                    boolean followed = item == null ? false : item.optBoolean("is_followed");
                                    String textColor;
                                    if (item == null || (textColor = item.optString("light_txtcolor")) == null) {
                                        textColor = "fff";
                                    }
                                    String lightTextColor = "#" + textColor;
                                    JSONObject background = item == null ? null : item.optJSONObject("background");
                                    String sm;
                                    if (background == null || (sm = background.optString("sm")) == null) {
                                        sm = "";
                                    }
                                    String md;
                                    if (background == null || (md = background.optString("md")) == null) {
                                        md = "";
                                    }
                                    String lg;
                                    if (background == null || (lg = background.optString("lg")) == null) {
                                        lg = "";
                                    }
                                    String xl;
                                    if (background == null || (xl = background.optString("xl")) == null) {
                                        xl = "";
                                    }
                                    String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                    String itemDeepLink;
                                    if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                                        itemDeepLink = "";
                                    }
                                    categoryList.add(new Category(id, itemTitle, followed, lightTextColor, image, itemDeepLink, false, 64));
                                }
                                section = new CategoryInfo(size, deepLink, categoryList);
                                break parse;
                            }
                            // Same throwing reads of items and size as the live
                            // magazine-recommended case.
                            case "magazine-recommended": {
                                ArrayList<MinifiedIssue> magazines = new ArrayList<>();
                                String title = json.optString("title");
                                if (title == null) {
                                    title = "";
                                }
                                String deepLink = json.optString("deep_link");
                                if (deepLink == null) {
                                    deepLink = "";
                                }
                                // A stored entry without items throws here, before any issue is
                                // built.
                                JSONArray itemArray = json.getJSONArray("items");
                                int count = itemArray.length();
                                for (int j = 0; j < count; j++) {
                                    JSONObject item = itemArray.optJSONObject(j);
                                    int id = item == null ? 0 : item.optInt("id");
                                    String itemTitle;
                                    if (item == null || (itemTitle = item.optString("title")) == null) {
                                        itemTitle = "";
                                    }
                                    String name;
                                    if (item == null || (name = item.optString("name")) == null) {
                                        name = "";
                                    }
                                    String description;
                                    if (item == null || (description = item.optString("description")) == null) {
                                        description = "";
                                    }
                                    JSONObject cover = item == null ? null : item.optJSONObject("cover");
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
                                    String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                    String itemDeepLink;
                                    if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                                        itemDeepLink = "";
                                    }
                                    double itemSize = item == null ? 0.0 : item.optDouble("size");
                                    magazines.add(new MinifiedIssue(id, itemTitle, name, description, image, itemDeepLink, 0L, itemSize, false, false, 512));
                                }
                                // Throws for a missing size after the list is built; nothing from
                                // this entry is added.
                                JSONObject size = json.getJSONObject("size");
                                section = new IssueSection(title, deepLink, magazines, size);
                                break parse;
                            }
                            // Wrapped in app.magazine6.MagazineInfo, with throwing reads of items
                            // and size.
                            case "magazine-horizontal": {
                                ArrayList<MinifiedIssue> magazines = new ArrayList<>();
                                String title = json.optString("title");
                                if (title == null) {
                                    title = "";
                                }
                                String deepLink = json.optString("deep_link");
                                if (deepLink == null) {
                                    deepLink = "";
                                }
                                JSONArray itemArray = json.getJSONArray("items");
                                int count = itemArray.length();
                                for (int j = 0; j < count; j++) {
                                    JSONObject item = itemArray.optJSONObject(j);
                                    int id = item == null ? 0 : item.optInt("id");
                                    String itemTitle;
                                    if (item == null || (itemTitle = item.optString("title")) == null) {
                                        itemTitle = "";
                                    }
                                    String name;
                                    if (item == null || (name = item.optString("name")) == null) {
                                        name = "";
                                    }
                                    String description;
                                    if (item == null || (description = item.optString("description")) == null) {
                                        description = "";
                                    }
                                    JSONObject cover = item == null ? null : item.optJSONObject("cover");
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
                                    String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                    String itemDeepLink;
                                    if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                                        itemDeepLink = "";
                                    }
                                    double itemSize = item == null ? 0.0 : item.optDouble("size");
                                    magazines.add(new MinifiedIssue(id, itemTitle, name, description, image, itemDeepLink, 0L, itemSize, false, false, 512));
                                }
                                JSONObject size = json.getJSONObject("size");
                                section = new MagazineInfo(title, deepLink, magazines, size);
                                break parse;
                            }
                            // Bookmarks are replayed with int issue_id and page_number, as stored.
                            case "bookmark": {
                                ArrayList<Bookmark> bookmarks = new ArrayList<>();
                                String title = json.optString("title");
                                if (title == null) {
                                    title = "";
                                }
                                JSONArray itemArray = json.optJSONArray("items");
                                if (itemArray == null) {
                                    itemArray = new JSONArray();
                                }
                                int count = itemArray.length();
                                for (int j = 0; j < count; j++) {
                                    JSONObject item = itemArray.optJSONObject(j);
                                    int issueId = item == null ? 0 : item.optInt("issue_id");
                                    int pageNumber = item == null ? 0 : item.optInt("page_number");
                                    String image;
                                    if (item == null || (image = item.optString("image")) == null) {
                                        image = "";
                                    }
                                    String itemTitle;
                                    if (item == null || (itemTitle = item.optString("title")) == null) {
                                        itemTitle = "";
                                    }
                                    String subTitle;
                                    if (item == null || (subTitle = item.optString("sub_title")) == null) {
                                        subTitle = "";
                                    }
                                    String itemDeepLink;
                                    if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                                        itemDeepLink = "";
                                    }
                                    bookmarks.add(new Bookmark(issueId, pageNumber, image, itemTitle, subTitle, itemDeepLink));
                                }
                                section = new BookmarkList(title, bookmarks);
                                break parse;
                            }
                            // Identical to magazine-recommended except for the
                            // app.issues.IssueSection wrapper.
                            case "magazine-explore": {
                                ArrayList<MinifiedIssue> magazines = new ArrayList<>();
                                String title = json.optString("title");
                                if (title == null) {
                                    title = "";
                                }
                                String deepLink = json.optString("deep_link");
                                if (deepLink == null) {
                                    deepLink = "";
                                }
                                JSONArray itemArray = json.getJSONArray("items");
                                int count = itemArray.length();
                                for (int j = 0; j < count; j++) {
                                    JSONObject item = itemArray.optJSONObject(j);
                                    int id = item == null ? 0 : item.optInt("id");
                                    String itemTitle;
                                    if (item == null || (itemTitle = item.optString("title")) == null) {
                                        itemTitle = "";
                                    }
                                    String name;
                                    if (item == null || (name = item.optString("name")) == null) {
                                        name = "";
                                    }
                                    String description;
                                    if (item == null || (description = item.optString("description")) == null) {
                                        description = "";
                                    }
                                    JSONObject cover = item == null ? null : item.optJSONObject("cover");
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
                                    String image = DeviceInfoPreferences.instance.getValue().isTablet() ? md : sm;
                                    String itemDeepLink;
                                    if (item == null || (itemDeepLink = item.optString("deep_link")) == null) {
                                        itemDeepLink = "";
                                    }
                                    double itemSize = item == null ? 0.0 : item.optDouble("size");
                                    magazines.add(new MinifiedIssue(id, itemTitle, name, description, image, itemDeepLink, 0L, itemSize, false, false, 512));
                                }
                                JSONObject size = json.getJSONObject("size");
                                section = new app.issues.IssueSection(title, deepLink, magazines, size);
                                break parse;
                            }
                            // Leaves only the switch, so an unrecognised stored component becomes
                            // an EmptySection below.
                            default:
                                break;
                        }
                    }
                    // Unknown components are shown as an empty section.
                    section = new EmptySection();
                }
                // Appended in stored order, keeping positions aligned with the stored array.
                this.items.add(section);
            }
            // The adapter may be null if this runs without a view; items is still refilled.
            RecyclerView.Adapter<?> feedAdapter = adapter;
            if (feedAdapter != null) {
                feedAdapter.notifyDataSetChanged();
            }
        } catch (Throwable thrown) {
            // Parsing exceptions propagate unchanged to the caller. The items appended before the
            // failure remain, and the adapter is not notified.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Takes the loading indicator down whenever the fragment pauses. When an in-flight request
     * finishes later, its callback calls dismissLoading again.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismissLoading();
    }

    /**
     * Clears whatever the bundle holds and adds nothing to it, without calling super. A recreated
     * fragment starts over from onViewCreated's choice between the stored copy and the network.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.clear();
    }

    // Rethrows checked JSON exceptions without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no cast happens at run time and the original
        // throwable is thrown as it is. Callers write throw sneakyThrow(x) so that the compiler
        // sees a throw statement; the method never returns normally.
        throw (T) thrown;
    }
}
