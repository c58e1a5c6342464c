/*
 * Builds the home screen as one vertical list of mixed sections that are fetched page by page from
 * the home endpoint. onViewCreated wires a RecyclerView to a FeedAdapter over the shared items
 * list, starts the first load, asks for the next page when the last section scrolls into view, and
 * sends pull-to-refresh to refresh(). loadHomeData posts size, language and page, and its success
 * callback turns each "component" entry of the response into a section model, appends it, notifies
 * the adapter, reads the last page from the meta object and may show a Wi-Fi prompt. currentPage,
 * lastPage, isFirstPage, isLoading and isLoadingMore are shared between the scroll listener,
 * refresh() and the request callbacks, and the first page of each load cycle is also saved under
 * "home_data".
 */
package app.article

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.account.ArticleCache
import app.account.DeviceInfoPreferences
import app.account.LocalePreferences
import app.account.SsidPreferences
import app.adapter.CallbackAdapter
import app.media.MediaItem
import app.bannerslider.BannerSliderFullGroup
import app.billing.BaseFragment
import app.bookmarks2.Bookmark
import app.bookmarks2.BookmarkList
import network.ResponseCallback
import app.category2.CategoryInfo
import app.category.JsonUtils
import androidx.core.content.ContextCompat
import app.databinding.SwipeListBinding
import app.dialogs.ActionClickListener
import app.dialogs.WifiPermissionDialog
import app.issues.IssueSection as MagazineExploreSection
import app.ui.promo.EmptySection
import response.ApiResponse
import articles.ArticleSection
import app.content.ArticleSection as ExploreMoreSection
import featured.FeaturedArticleFull
import app.feed.FeedItem
import app.feed2.FeedAdapter
import app.magazine.MagazineSection as MagazineFeedSection
import app.magazine2.Magazine as Magazine2
import app.magazine2.MagazineSection
import category.CategoryGroup as FollowedCategories
import app.magazine5.Magazine as MagazineGrid
import app.magazine6.MagazineInfo
import app.images.ResponsiveImage as ImageSizes
import app.magazine7.MinifiedIssue as Magazine
import app.net.ApiClient
import app.news.NewsFeed
import app.news.NewsFeedListing
import app.gateway2.PaymentGroup
import app.gateway2.PaymentOption
import app.banner.BannerItem as CenterBanner
import app.magazine4.MagazineInfo as PublisherMagazine
import app.ui.home.HomeMagazineData as PublisherSection
import queue.RequestQueue
import issues.IssueGroup
import ui.issue.IssueSection
import request.ApiRequest
import app.search.SearchQuery as RecentSearch
import app.search.SearchSection as RecentSearchList
import app.feed.model.FeedSlider
import app.feed.model.FeedSliderList
import app.banner3.Banner
import app.banner3.BannerList
import app.model.Category
import androidx.viewbinding.ViewBindings
import com.belrinor.mundoplus.R
import org.json.JSONArray
import org.json.JSONObject

/**
 * The host activity must implement OnHomeListener. The binding lives only between onCreateView and
 * onDestroyView, while items, the page counters and the flags are fields of the fragment, so they
 * outlive a destroyed view and are reused when the view is created again.
 */
class HomeFragment : BaseFragment() {
    companion object {
        /**
         * Used as the tag of every home request and passed to ApiClient.setFlag in onDetach, so
         * both sides refer to the same requests.
         */
        val TAG: String = HomeFragment::class.java.getSimpleName()
    }
    /**
     * Non-null only while the view exists. onViewCreated reads it with !!, which relies on
     * onCreateView having built it.
     */
    private var binding: SwipeListBinding? = null
    private var adapter: FeedAdapter? = null
    /**
     * Set when a request starts. onViewCreated starts a load only while this is false.
     */
    private var isLoading: Boolean = false
    /**
     * True while a next-page request triggered by scrolling is in flight. It blocks further
     * scroll-triggered loads and tells onError to roll back currentPage.
     */
    private var isLoadingMore = false
    /**
     * Holds the host activity between onAttach and onDetach.
     */
    @JvmField var homeListener: OnHomeListener? = null
    /**
     * The same list instance is handed to FeedAdapter. Every change to it must therefore be
     * followed by a matching notify call on the adapter, as the success callback and refresh() do.
     */
    private var items: ArrayList<Any> = ArrayList()
    /**
     * One-based page number sent as the "page" parameter.
     */
    private var currentPage = 1
    /**
     * Starts at 2, so a scroll can ask for page 2 before any meta data has arrived. After each
     * response it is overwritten from the meta object.
     */
    private var lastPage = 2
    /**
     * When true, the next successful response is cached under "home_data" and replaces the list
     * instead of extending it.
     */
    private var isFirstPage = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the fragment for options-menu callbacks.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container, as a fragment view must be. The cast throws
        // ClassCastException if the layout root is not a CoordinatorLayout.
        val rootView: View = inflater.inflate(R.layout.fragment_page, container, false)
        var root: CoordinatorLayout = rootView as CoordinatorLayout
        // Binds the child views by hand and reports the first one missing from the layout
        var id: Int = R.id.mRecyclerViewContainer
        val recyclerView = ViewBindings.findChildViewById(rootView, R.id.mRecyclerViewContainer) as RecyclerView?
        if (recyclerView != null) {
            // id is moved forward before each lookup, so the exception names the view that failed.
            // For example, if the RecyclerView is found but the SwipeRefreshLayout is not, the
            // message carries the resource name of mSwipeRefreshLayoutHome.
            id = R.id.mSwipeRefreshLayoutHome
            val refreshLayout = ViewBindings.findChildViewById(rootView, R.id.mSwipeRefreshLayoutHome) as SwipeRefreshLayout?
            if (refreshLayout != null) {
                // The CoordinatorLayout is passed twice, as the binding's root and as its first
                // view argument.
                binding = SwipeListBinding(root, root, recyclerView, refreshLayout)
                return root
            }
        }
        // Reached only when one of the two lookups returned null.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view hierarchy is not held. refresh() reads the binding with ?.
        // for this reason.
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new adapter is made for every view over the same retained items, so a recreated view
        // shows the sections already loaded.
        adapter = FeedAdapter(this.items)
        val body: RecyclerView = binding!!.recyclerView
        val defaultOrientation: Int = 1
        val products: Boolean = false
        val context = body.context
        // Orientation 1 is LinearLayoutManager.VERTICAL and false is reverseLayout, which gives a
        // top-to-bottom list.
        val layoutManager: LinearLayoutManager = LinearLayoutManager(context, defaultOrientation, products)
        body.layoutManager = layoutManager
        body.adapter = adapter
        // A recreated view starts a load only when no load is marked in progress.
        if (!isLoading) {
            loadHomeData()
        }
        val list: RecyclerView = binding!!.recyclerView
        val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
            public override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // onScrolled also runs on layout passes. The isLoadingMore check keeps one
                // next-page request at a time.
                if (isLoadingMore || items.isEmpty()) {
                    return
                }
                val layoutManager2 = recyclerView.layoutManager as LinearLayoutManager
                // The result is an adapter position, compared against the index of the last
                // section in items.
                val position: Int = layoutManager2.findLastVisibleItemPosition()
                val max = items.size - 1
                // This fires only when the last section is visible. An empty list returns above,
                // so nothing is requested while the first page is still loading.
                if (position == max) {
                    // For example, with currentPage 1 and lastPage 3 the listener asks for page 2.
                    // With currentPage 3 and lastPage 3 it does nothing.
                    if (lastPage > currentPage) {
                        isLoadingMore = true
                        // currentPage is bumped before loadHomeData, so the "page" param carries
                        // the next page. For example, 1 becomes 2 and the request sends page=2.
                        // Loading stops once currentPage reaches lastPage.
                        currentPage = currentPage + 1
                        isFirstPage = false
                        loadHomeData()

                    } else {
                        return
                    }
                } else {
                    return
                }
            }
        }
        // The listener stays registered for the life of this RecyclerView and reads the fragment's
        // fields on each scroll.
        list.addOnScrollListener(scrollListener)
        val context3 = this.context
        if (context3 != null) {
            val color: Int = ContextCompat.getColor(context3, R.color.colorPrimary)
            // The spinner background is tinted only when the fragment still has a context.
            this.binding!!.refreshLayout.setProgressBackgroundColorSchemeColor(color)
        }
        binding!!.refreshLayout.setColorSchemeColors(-1)
        val callbackAdapter: CallbackAdapter = CallbackAdapter(this)
        // Pull-to-refresh goes through a CallbackAdapter built around this fragment.
        binding!!.refreshLayout.setOnRefreshListener(callbackAdapter)
    }

    fun loadHomeData() {
        // Marked before the request is built, so a view recreated during the request does not
        // start a second load.
        isLoading = true
        showLoadingDialog()
        var client: ApiClient = ApiClient.getInstance()
        val requestTag: String = HomeFragment.TAG
        val sizeKey = "size"
        // Tablets ask for "md" and other devices for "sm". The same check picks the md or sm image
        // URLs while the response is parsed.
        var size = if (DeviceInfoPreferences.get().isTablet()) "md" else "sm"
        var params: HashMap<String, String> = HashMap<String, String>()
        params.put(sizeKey , size)

        val languageKey = "language"
        // The language comes from LocalePreferences at call time, so a changed locale takes effect
        // on the next page or refresh.
        params.put(languageKey, LocalePreferences.get().getLanguage())
        val pageKey = "page"
        val page: String = currentPage.toString()
        // page is captured by the callbacks. onError works from the page this request carried,
        // even if currentPage has changed since.
        params.put(pageKey, page)

        // POST request to the home endpoint with the three form parameters, tagged with TAG.
        var request: ApiRequest<*> = client.newPostRequestWithParams("https://api.example/api/mnsp/v2/home", params, requestTag)
        val callback: ResponseCallback = object : ResponseCallback {
            public override fun onError(response: ApiResponse?) {
                // Both flags are reset only while attached, so a later view or scroll can retry
                // the same page. currentPage is rolled back when a next-page request failed.
                dismissLoading()
                // State is touched only while the fragment is attached. A detached fragment keeps
                // its flags until it is attached again.
                if (isAdded) {
                    if (isLoadingMore) {
                        // Rolls back to the page before the failed one. For example, a failed page
                        // "3" sets currentPage to 2, so the next scroll to the bottom asks for
                        // page 3 again.
                        currentPage = page.toInt() - 1
                    }
                    isLoading = false
                    isLoadingMore = false
                }
            }

            public override fun onSuccess(json: JSONObject?) {
                dismissLoading()
                // The loading dialog is dismissed before this check, so it never stays up for a
                // detached fragment.
                if (!isAdded) {
                    return
                }
                isLoading = false
                // A null body only clears isLoading and leaves the list unchanged.
                if (json == null) {
                    return
                }

                // The array key comes from a string resource. Without that array nothing is
                // appended and lastPage is not updated.
                val data = json.optJSONArray(getString(R.string.data_key))
                if (data == null) {
                    return
                }

                // True for the first load and after refresh(). That page is written to "home_data"
                // and replaces the list. commit() writes the preference before returning, on the
                // thread running this callback.
                if (isFirstPage) {
                    val cache: ArticleCache = ArticleCache.get()
                    var str = data.toString()
                    val editor = cache.prefs.edit()
                    editor.putString("home_data", str)
                    editor.commit()
                    // Clearing here, after the new data has arrived, prevents duplicates when the
                    // first page is requested again.
                    items.clear()
                    isFirstPage = false
                }
                // Each element of data yields exactly one section, which keeps the count passed to
                // notifyItemRangeInserted correct.
                val lastPosition = data.length()
                for (i in 0 until lastPosition) {
                    var jsonObject = JsonObjectUtils.getObjectAt(data, i, "data.optJSONObject(i)", "jsonObject")
                    // A missing or non-object "data" becomes an empty object, so the branches
                    // below fall back to their defaults instead of failing.
                    val count: JSONObject = jsonObject?.optJSONObject("data") ?: JSONObject()
                    // getString throws JSONException when "component" is absent, which stops
                    // processing of the rest of this response.
                    val component: String = jsonObject.getString("component")
                    // Each component type maps to its own section model; unknown types become an empty section
                    val section: Any
                    when (component) {
                        "recent-view" -> {
                            val ids = JSONObject()
                            val mutableList = ArrayList<Magazine>()
                            val title = count.optString("title")?: ""
                            val size: JSONObject = count.optJSONObject("size")?: JSONObject()
                            // This local items hides the fragment's list only inside this branch.
                            // The append after the when still goes to the field.
                            val items = count.optJSONArray("items")?: JSONArray()
                            for (i in 0 until items.length()) {
                                val result  = items.optJSONObject(i)
                                val id = result?.optInt("id")?: 0
                                val title = result?.optString("title")?: ""
                                val name = result?.optString("name")?: ""
                                val description = result?.optString("description")?: ""
                                val cover = result?.optJSONObject("cover")
                                val sm = cover?.optString("sm")?: ""
                                val md = cover?.optString("md")?: ""
                                val lg = cover?.optString("lg")?: ""
                                val xl = cover?.optString("xl")?: ""
                                val isTablet = DeviceInfoPreferences.get().isTablet()
                                // Only the md cover (tablet) or the sm cover (other devices) is
                                // passed to the model.
                                val cover2 =  if (isTablet) md else sm
                                val deepLink = result?.optString("deep_link")?: ""
                                val size1 = result?.optDouble("size")?: 0.0
                                // Each issue keeps its numeric "size" as a Double, 0.0 when the
                                // item object is null.
                                val size2 = Magazine(id, title, name, description, cover2, deepLink, 0L, size1, false)
                                mutableList.add(size2)
                            }
                            // The raw "size" object of the section is handed over unparsed,
                            // together with the title.
                            section = IssueGroup(title, size, mutableList)
                        }
                        "magazine-grid" -> {
                            // The list returned by JsonListUtils.parseList is extended in place
                            // with the issues parsed from "items".
                            val items = JsonListUtils.parseList(count, "jsonObject") as ArrayList<Magazine>
                            val title = JsonUtils.getOptString(count, "title") ?: ""
                            val deepLink = count?.optString("deep_link") ?: ""
                            // Here a missing "items" array gives an empty list. The horizontal and
                            // recommended branches use getJSONArray, which throws instead.
                            val arrayItems = count.optJSONArray("items") ?: JSONArray()
                            // For an empty array, 0..-1 is an empty range, so the loop body does
                            // not run.
                            for (i in 0 .. arrayItems.length()-1) {
                                val result = arrayItems.optJSONObject(i)
                                val id = result?.optInt("id") ?: 0
                                val title = result?.optString("title") ?: ""
                                val name = result?.optString("name") ?: ""
                                val description = result?.optString("description") ?: ""
                                val cover = result?.optJSONObject("cover")
                                val sm = cover?.optString("sm") ?: ""
                                val md = cover?.optString("md") ?: ""
                                val lg = cover?.optString("lg") ?: ""
                                val xl = cover?.optString("xl") ?: ""
                                val isTablet = DeviceInfoPreferences.get().isTablet()
                                val cover2 = if (isTablet) md else sm
                                val deepLink2 = result?.optString("deep_link") ?: ""
                                val size = result?.optDouble("size") ?: 0.0
                                val size2 = Magazine(id, title, name, description, cover2, deepLink2, 0L, size, false)
                                items.add(size2)
                            }
                            // A missing "size" object becomes an empty object here, unlike
                            // getJSONObject in the horizontal branch.
                            val ratio_sm1 = count.optJSONObject("size") ?: JSONObject()
                            section = MagazineGrid(title, deepLink, items, ratio_sm1)
                        }
                        "magazine-horizontal" -> {
                            val items = JsonListUtils.parseList(count, "jsonObject") as ArrayList<Magazine>
                            val title = JsonUtils.getOptString(count, "title") ?: ""
                            val deepLink = count?.optString("deep_link") ?: ""
                            // getJSONArray throws JSONException when "items" is missing or not an
                            // array.
                            val arrayItems = count.getJSONArray("items")
                            for (i in 0 .. arrayItems.length()-1) {
                                val result = arrayItems.optJSONObject(i)
                                val id = result?.optInt("id") ?: 0
                                val title = result?.optString("title") ?: ""
                                val name = result?.optString("name") ?: ""
                                val description = result?.optString("description") ?: ""
                                val cover = result?.optJSONObject("cover")
                                val sm = cover?.optString("sm") ?: ""
                                val md = cover?.optString("md") ?: ""
                                val lg = cover?.optString("lg") ?: ""
                                val xl = cover?.optString("xl") ?: ""
                                val isTablet = DeviceInfoPreferences.get().isTablet()
                                val cover2 = if (isTablet) md else sm
                                val deepLink2 = result?.optString("deep_link") ?: ""
                                val size = result?.optDouble("size") ?: 0.0
                                val size2 = Magazine(id, title, name, description, cover2, deepLink2, 0L, size, false)
                                items.add(size2)
                            }
                            // getJSONObject throws JSONException when "size" is missing or not an
                            // object.
                            val ratio_sm1 = count.getJSONObject("size")
                            section = MagazineInfo(title, deepLink, items, ratio_sm1)
                        }
                        "magazine-horizontal-with-publisher" -> {
                            // Two issue lists are built: mutableList from the section's own
                            // "items", and magazineItems from the nested magazine's "items".
                            val mutableList = ArrayList<Magazine>()
                            val arrayItems = count.optJSONArray("items") ?: JSONArray()
                            for (i in 0 .. arrayItems.length()-1) {
                                val result = arrayItems.optJSONObject(i)
                                val id = result?.optInt("id") ?: 0
                                val title = result?.optString("title") ?: ""
                                val name = result?.optString("name") ?: ""
                                val description = result?.optString("description") ?: ""
                                val cover = result?.optJSONObject("cover")
                                val sm = cover?.optString("sm") ?: ""
                                val md = cover?.optString("md") ?: ""
                                val lg = cover?.optString("lg") ?: ""
                                val xl = cover?.optString("xl") ?: ""
                                val isTablet = DeviceInfoPreferences.get().isTablet()
                                val cover2 = if (isTablet) md else sm
                                val deepLink2 = result?.optString("deep_link") ?: ""
                                val size = result?.optDouble("size") ?: 0.0
                                val size2 = Magazine(id, title, name, description, cover2, deepLink2, 0L, size, false)
                                mutableList.add(size2)
                            }
                            val deepLink = count.optString("deep_link") ?: ""
                            val magazine = count.optJSONObject("magazine")
                            val magazineItems = ArrayList<Magazine>()
                            // A null "magazine" object gives id 0. A magazine object without an
                            // int "id" makes getInt throw JSONException.
                            val magazineId = magazine?.getInt("id") ?: 0
                            val magazineName = magazine?.optString("name") ?: ""
                            val publisherName = magazine?.optString("publisher_name") ?: ""
                            val magazineDescription = magazine?.optString("description") ?: ""
                            val isFollowed = magazine?.optBoolean("is_followed") ?: false
                            val logo = magazine?.optJSONObject("logo")?.optString("sm") ?: ""
                            val issues = magazine?.optJSONArray("items") ?: JSONArray()
                            for (i in 0 .. issues.length()-1) {
                                val result = issues.optJSONObject(i)
                                val id = result?.optInt("id") ?: 0
                                val title = result?.optString("title") ?: ""
                                val name = result?.optString("name") ?: ""
                                val description = result?.optString("description") ?: ""
                                val cover = result?.optJSONObject("cover")
                                val sm = cover?.optString("sm") ?: ""
                                val md = cover?.optString("md") ?: ""
                                val lg = cover?.optString("lg") ?: ""
                                val xl = cover?.optString("xl") ?: ""
                                val isTablet = DeviceInfoPreferences.get().isTablet()
                                val cover2 = if (isTablet) md else sm
                                val deepLink2 = result?.optString("deep_link") ?: ""
                                val size = result?.optDouble("size") ?: 0.0
                                val size2 = Magazine(id, title, name, description, cover2, deepLink2, 0L, size, false)
                                magazineItems.add(size2)
                            }
                            // Publisher data and that publisher's own issues go into one model,
                            // which is then wrapped with the section deep link and the section's
                            // issues.
                            val publisher = PublisherMagazine(magazineId, magazineName, publisherName, magazineDescription, isFollowed, logo, magazineItems)
                            section = PublisherSection(publisher, deepLink, mutableList)
                        }
                        "categories" -> {
                            val mutableList = ArrayList<Category>()
                            val extras = JSONObject()
                            // The raw "size" object is passed through to CategoryInfo, which is
                            // built without a title.
                            val size = count?.optJSONObject("size") ?: JSONObject()
                            val deepLink2 = count?.optString("deep_link") ?: ""
                            val items = count?.optJSONArray("items") ?: JSONArray()
                            for (i in 0..items.length()-1) {
                                val result = items.optJSONObject(i)
                                val id = result?.optInt("id") ?: 0
                                val title = result?.optString("title") ?: ""
                                val isFollowed = result?.optBoolean("is_followed") ?: false
                                // optString returns an empty string for a missing key, so "fff"
                                // applies only when the item itself is null. Either way the value
                                // is prefixed with "#", for example "336699" becomes "#336699".
                                val lightTextColor = result?.optString("light_txtcolor") ?: "fff"
                                val textColor = "#$lightTextColor"
                                val background = result?.optJSONObject("background")
                                val sm2 = background?.optString("sm") ?: ""
                                val md2 = background?.optString("md") ?: ""
                                val lg2 = background?.optString("lg") ?: ""
                                val xl2 = background?.optString("xl") ?: ""
                                val isTablet = DeviceInfoPreferences.get().isTablet()
                                // Categories take their image from "background" rather than
                                // "cover", chosen by the same tablet check.
                                val cover = if (isTablet) md2 else sm2
                                val deepLink = result?.optString("deep_link") ?: ""
                                val size2 = Category(id, title, isFollowed, textColor, cover, deepLink)
                                mutableList.add(size2)
                            }
                            section = CategoryInfo(size, deepLink2, mutableList)
                        }

                        "followed-categories" -> {
                            val mutableList = ArrayList<Category>()
                            val title = JsonUtils.getOptString(count, "title") ?: ""
                            val description = count.optString("description") ?: ""
                            // optInt returns 0 when "min_selection_count" is missing.
                            val minSelectionCount = count.optInt("min_selection_count")
                            val size = count.optJSONObject("size") ?: JSONObject()
                            val deepLink2 = count.optString("deep_link") ?: ""
                            val arrayItems = count.optJSONArray("items") ?: JSONArray()
                            for (i in 0..arrayItems.length()-1) {
                                val result = arrayItems.optJSONObject(i)
                                val id = result?.optInt("id") ?: 0
                                val itemTitle = result?.optString("title") ?: ""
                                val isFollowed = result?.optBoolean("is_followed") ?: false
                                val lightTextColor = result?.optString("light_txtcolor") ?: "fff"
                                val textColor = "#$lightTextColor"
                                val background = result?.optJSONObject("background")
                                val sm2 = background?.optString("sm") ?: ""
                                val md2 = background?.optString("md") ?: ""
                                val lg2 = background?.optString("lg") ?: ""
                                val xl2 = background?.optString("xl") ?: ""
                                val isTablet = DeviceInfoPreferences.get().isTablet()
                                val cover = if (isTablet) md2 else sm2
                                val deepLink = result?.optString("deep_link") ?: ""
                                val size2 = Category(id, itemTitle, isFollowed, textColor, cover, deepLink)
                                mutableList.add(size2)
                            }
                            section = FollowedCategories(title, description, minSelectionCount, size, deepLink2, mutableList)
                        }

                        "followed-magazines" -> {
                            // Followed magazines carry only id, name and a logo read as a plain
                            // string, not as a size map.
                            val mutableList = ArrayList<Magazine2>()
                            val title = count?.optString("title")?: ""
                            val arrayItem = count?.optJSONArray("items") ?: JSONArray()
                            for (i in 0..arrayItem.length()-1) {
                                val result  = arrayItem.optJSONObject(i)
                                val id = result?.optInt("id")?: 0
                                val name = result?.optString("name")?: ""
                                val logo = result?.optString("logo")?: ""
                                val magazine2 = Magazine2(id, name, logo)
                                mutableList.add(magazine2)
                            }
                            section = MagazineSection(title, mutableList)
                        }

                        "news-feed-listing" -> {
                            val mutableList = JsonListUtils.parseList(count, "jsonObject") as ArrayList<NewsFeed>
                            // The label defaults to an empty string when absent.
                            val label = count.optString("label", "")
                            val feeds = count.optJSONArray("feeds") ?: JSONArray()
                            for (i in 0 .. feeds.length()-1) {
                                val result  = JsonObjectUtils.getObjectAt(feeds, i, "jsonArray.optJSONObject(i)", "jsonObject")
                                // optString never returns null, so each field is at worst an empty
                                // string.
                                val background = result.optString("background")?: ""
                                val cover = result.optString("cover")?: ""
                                val title = result.optString("title")?: ""
                                val deepLink = result.optString("deep_link")?: ""
                                val publishedAt = result.optString("published_at")?: ""
                                val newsFeed = NewsFeed(background, cover, title, deepLink, publishedAt)
                                mutableList.add(newsFeed)
                            }
                            section = NewsFeedListing(label, mutableList)
                        }

                        "feed-explore", "feed-explore-more", "feed-magazine"-> {
                            // The three feed components share this item parsing. Only the
                            // container model differs.
                            val mutableList = ArrayList<FeedItem>()
                            val title = count?.optString("title")?: ""
                            val items = count?.optJSONArray("items")
                            if (items != null) {
                                for (i in 0..items.length()-1) {
                                    var result  = items?.optJSONObject(i)
                                    // Feed ids and issue ids are read as strings here, while issue
                                    // and category parsers elsewhere read ids as ints.
                                    val id = result?.optString("id")?: ""
                                    val name = result?.optString("name")?: ""
                                    val deepLink = result?.optString("deep_link")?: ""
                                    val date = result?.optString("date")?: ""
                                    val magazineLogo = result?.optString("magazine_logo")?: ""
                                    val magazineName = result?.optString("magazine_name")?: ""
                                    val feedDescription = result?.optString("feed_description")?: ""
                                    val issueId = result?.optString("issue_id")?: ""
                                    // page_number is 0 when the item is null or the key is
                                    // missing.
                                    val pageNumber = result?.optInt("page_number")?: 0
                                    val feedLike = result?.optString("feed_like")?: ""
                                    val cover = result?.optJSONObject("cover")
                                    val sm = cover?.optString("sm")?: ""
                                    val md = cover?.optString("md")?: ""
                                    val lg = cover?.optString("lg")?: ""
                                    val xl = cover?.optString("xl")?: ""
                                    val isTablet = DeviceInfoPreferences.get().isTablet()
                                    val cover2 =  if (isTablet) md else sm
                                    val isBookmarked = result?.optBoolean("bookmarked")?: false
                                    val item = FeedItem(id, name, deepLink, date, magazineLogo, magazineName, feedDescription, issueId, pageNumber, feedLike, cover2, isBookmarked)
                                    mutableList.add(item)
                                }
                            }
                            // "feed-explore" becomes an ArticleSection and "feed-explore-more" an
                            // ExploreMoreSection. "feed-magazine" additionally reads magazine_id,
                            // followed and icon from the section.
                            when (component) {
                                "feed-explore" -> {
                                    section = ArticleSection(title, mutableList)
                                }
                                "feed-explore-more" -> {
                                    section = ExploreMoreSection(title, mutableList)
                                }
                                else -> {
                                    val magazineId = count?.optString("magazine_id")?: ""
                                    val followed = count?.optBoolean("followed")?: false
                                    val icon = count?.optString("icon")?: ""
                                    section = MagazineFeedSection(title, mutableList, magazineId, followed, icon)
                                }
                            }
                        }

                        "magazine-recommended", "magazine-explore"-> {
                            // Both components share this parsing, with getJSONArray and
                            // getJSONObject that throw JSONException when "items" or "size" is
                            // missing.
                            val items = JsonListUtils.parseList(count, "jsonObject") as ArrayList<Magazine>
                            val title = JsonUtils.getOptString(count, "title") ?: ""
                            val deepLink = count?.optString("deep_link") ?: ""
                            val arrayItems = count.getJSONArray("items")
                            for (i in 0 .. arrayItems.length()-1) {
                                val result = arrayItems.optJSONObject(i)
                                val id = result?.optInt("id") ?: 0
                                val title = result?.optString("title") ?: ""
                                val name = result?.optString("name") ?: ""
                                val description = result?.optString("description") ?: ""
                                val cover = result?.optJSONObject("cover")
                                val sm = cover?.optString("sm") ?: ""
                                val md = cover?.optString("md") ?: ""
                                val lg = cover?.optString("lg") ?: ""
                                val xl = cover?.optString("xl") ?: ""
                                val isTablet = DeviceInfoPreferences.get().isTablet()
                                val cover2 = if (isTablet) md else sm
                                val deepLink2 = result?.optString("deep_link") ?: ""
                                val size = result?.optDouble("size") ?: 0.0
                                val size2 = Magazine(id, title, name, description, cover2, deepLink2, 0L, size, false)
                                items.add(size2)
                            }
                            val ratio_sm1 = count.getJSONObject("size")
                            // "magazine-recommended" becomes an IssueSection and
                            // "magazine-explore" a MagazineExploreSection, both with the same
                            // arguments.
                            section = if (component == "magazine-recommended") {
                                IssueSection(title, deepLink, items, ratio_sm1)
                            } else {
                                MagazineExploreSection(title, deepLink, items, ratio_sm1)
                            }
                        }


                        "bookmark" -> {
                            // This local items also hides the fragment's list only inside the
                            // bookmark branch.
                            val items = ArrayList<Bookmark>()
                            val title = count?.optString("title")?: ""
                            val arrayItem = count?.optJSONArray("items") ?: JSONArray()
                            for (i in 0 .. arrayItem.length()-1) {
                                val result  = arrayItem?.optJSONObject(i)
                                // Bookmarks point to an issue and page number, both 0 when the
                                // item is null.
                                val issueId = result?.optInt("issue_id") ?: 0
                                val pageNumber = result?.optInt("page_number") ?: 0
                                val image = result?.optString("image") ?: ""
                                val title = result?.optString("title") ?: ""
                                val subtitle = result?.optString("sub_title") ?: ""
                                val deepLink = result?.optString("deep_link") ?: ""
                                val magazine = Bookmark(issueId, pageNumber, image, title, subtitle, deepLink)
                                items.add(magazine)
                            }
                            section = BookmarkList(title, items)
                        }

                        "recent-search" -> {
                            // Each recent search keeps only its id and the search text.
                            val mutableList = ArrayList<RecentSearch>()
                            val title = count.optString("title") ?: ""
                            val arrayItem = count.optJSONArray("items") ?: JSONArray()
                            for (i in 0 .. arrayItem.length()-1) {
                                val result = arrayItem.optJSONObject(i)
                                val id = result?.optInt("id") ?: 0
                                val search = result?.optString("search") ?: ""
                                val recentSearch = RecentSearch(id, search)
                                mutableList.add(recentSearch)
                            }
                            section = RecentSearchList(title, mutableList)
                        }

                        "feed-slider" -> {
                            // The parsed slides are appended to the list returned by parseList.
                            val items = JsonListUtils.parseList(count, "jsonObject") as ArrayList<FeedSlider>
                            val arrayItem = count?.optJSONArray("items") ?: JSONArray()
                            var i = 0
                            // Walks the array index by index, reading each element again for every
                            // field.
                            while (arrayItem.length() > i) {
                                val id = arrayItem.optJSONObject(i)?.optString("id") ?: ""
                                val title = arrayItem.optJSONObject(i)?.optString("name") ?: ""
                                val deepLink = arrayItem.optJSONObject(i)?.optString("deep_link") ?: ""
                                val cover: JSONObject? = arrayItem.optJSONObject(i)?.optJSONObject("cover")
                                val sm = cover?.optString("sm") ?: ""
                                val md = cover?.optString("md") ?: ""
                                val lg = cover?.optString("lg") ?: ""
                                val xl = cover?.optString("xl") ?: ""
                                val isTablet = DeviceInfoPreferences.get().isTablet()
                                val cover2 = if (isTablet) md else sm
                                val ratio: JSONObject? = arrayItem.optJSONObject(i)?.optJSONObject("ratio")
                                // 1.0 is used only when the "ratio" object is absent. A present
                                // object without the key gives NaN, because optDouble returns NaN
                                // for a missing key.
                                val sm2 = ratio?.optDouble("sm") ?: 1.0
                                val md2 = ratio?.optDouble("md") ?: 1.0
                                val lg2 = ratio?.optDouble("lg") ?: 1.0
                                val xl2 = ratio?.optDouble("xl") ?: 1.0
                                val isTablet2 = DeviceInfoPreferences.get().isTablet()
                                val cover3 = if (isTablet2) md2 else sm2
                                // Each slide gets the tablet or phone cover URL and the matching
                                // aspect ratio.
                                val size2 = FeedSlider(id, title, deepLink, cover2, cover3)
                                items.add(size2)
                                i++
                            }
                            section = FeedSliderList(items)
                        }

                        "banner-full" -> {
                            // A full-width banner is a single section, not a list. Its id stays a
                            // string.
                            val id = count?.optString("id") ?: ""
                            val deepLink = count?.optString("deep_link") ?: ""
                            val media: JSONObject? = count.optJSONObject("media")
                            val sm = media?.optString("sm") ?: ""
                            val md = media?.optString("md") ?: ""
                            val lg = media?.optString("lg") ?: ""
                            val xl = media?.optString("xl") ?: ""
                            val isTablet = DeviceInfoPreferences.get().isTablet()
                            val cover2 = if (isTablet) md else sm
                            val ratio: JSONObject? = count.optJSONObject("ratio")
                            val sm2 = ratio?.optDouble("sm") ?: 1.0
                            val md2 = ratio?.optDouble("md") ?: 1.0
                            val lg2 = ratio?.optDouble("lg") ?: 1.0
                            val xl2 = ratio?.optDouble("xl") ?: 1.0
                            val isTablet2 = DeviceInfoPreferences.get().isTablet()
                            val cover3 = if (isTablet2) md2 else sm2
                            // Holds the id, the deep link, one image URL and one ratio, picked by
                            // the tablet check.
                            section = MediaItem(id, deepLink, cover2, cover3)
                        }

                        "banner-center" -> {
                            // The id is 0 when missing. Name, link and content_type default to
                            // empty strings.
                            val id = count.optInt("id")
                            val name = count.optString("name", "") ?: ""
                            val link = count.optString("link", "") ?: ""
                            val contentType = count.optString("content_type", "") ?: ""
                            val media: JSONObject? = count.optJSONObject("media")
                            val sm = media?.optString("sm") ?: ""
                            val md = media?.optString("md") ?: ""
                            val lg = media?.optString("lg") ?: ""
                            val xl = media?.optString("xl") ?: ""
                            // Unlike the other banners, the centre banner keeps all four image
                            // sizes.
                            val images = ImageSizes(sm, md, lg, xl)
                            section = CenterBanner(id, name, link, contentType, images)
                        }

                        "banner-slider" -> {
                            // getJSONArray throws JSONException when "items" is missing or not an
                            // array.
                            val items = count.getJSONArray("items")
                            val temp = ArrayList<Banner>()
                            for (i in 0 .. items.length()-1) {
                                val result = JsonObjectUtils.getObjectAt(
                                    items,
                                    i,
                                    "jsonArray.optJSONObject(i)",
                                    "jsonObject"
                                )
                                val id = result.optInt("id", 0)
                                val deepLink = result.optString("deep_link") ?: ""
                                val media = result.optJSONObject("media")
                                val md = media?.optString("md") ?: ""
                                val sm = media?.optString("sm") ?: ""
                                val isTablet = DeviceInfoPreferences.get().isTablet()
                                val cover = if (isTablet) md else sm
                                // A slider banner keeps only its id, its deep link and the md or
                                // sm media URL.
                                val banner = Banner(id, deepLink, cover)
                                temp.add(banner)
                            }
                            section = BannerList(temp)
                        }

                        "banner-slider-full" -> {
                            // Parsed the same way as "banner-slider". Only the container type
                            // differs.
                            val items = count.getJSONArray("items")
                            val mutableList4 = ArrayList<Banner>()
                            for (i in 0 .. items.length()-1) {
                                val result  = JsonObjectUtils.getObjectAt(items, i, "jsonArray.optJSONObject(i)", "jsonObject")
                                val id = result.optInt("id", 0)
                                val deepLink = result.optString("deep_link") ?: ""
                                val media = result.optJSONObject("media")
                                val md = media?.optString("md") ?: ""
                                val sm = media?.optString("sm") ?: ""
                                val isTablet = DeviceInfoPreferences.get().isTablet()
                                val cover = if (isTablet) md else sm
                                val banner = Banner(id, deepLink, cover)
                                mutableList4.add(banner)
                            }
                            // The list is wrapped in BannerSliderFullGroup rather than BannerList.
                            section = BannerSliderFullGroup(mutableList4)
                        }

                        "featured-article-full" -> {
                            // Unlike feed items, the featured article reads its fields from the
                            // section object itself, not from an "items" array.
                            val id = count?.optString("id") ?: ""
                            val name = count?.optString("name") ?: ""
                            val date = count?.optString("date") ?: ""
                            val magazineLogo = count?.optString("magazine_logo") ?: ""
                            val deepLink = count?.optString("deep_link") ?: ""
                            val cover: JSONObject? = count.optJSONObject("cover")
                            val sm = cover?.optString("sm") ?: ""
                            val md = cover?.optString("md") ?: ""
                            val lg = cover?.optString("lg") ?: ""
                            val xl = cover?.optString("xl") ?: ""
                            val isTablet2 = DeviceInfoPreferences.get().isTablet()
                            val cover2 = if (isTablet2) md else sm
                            val title = count?.optString("title")?: ""
                            // The ratio falls back to 1.0 for each size, as in the slider and
                            // banner branches.
                            val ratio: JSONObject? = count.optJSONObject("ratio")
                            val sm2 = ratio?.optDouble("sm") ?: 1.0
                            val md2 = ratio?.optDouble("md") ?: 1.0
                            val lg2 = ratio?.optDouble("lg") ?: 1.0
                            val xl2 = ratio?.optDouble("xl") ?: 1.0
                            val isTablet = DeviceInfoPreferences.get().isTablet()
                            val cover3 = if (isTablet) md2 else sm2
                            // Combines the article data with the chosen cover URL and ratio.
                            section = FeaturedArticleFull(id, name, date, magazineLogo, deepLink, cover2, title, cover3)
                        }

                        "payment-gateway-group" -> {
                            val items = ArrayList<PaymentOption>()
                            val title = count?.optString("title") ?: ""
                            val icon = count?.optString("icon") ?: ""
                            // Payment options are read from "gateways", not from "items".
                            val payments = count?.optJSONArray("gateways") ?: JSONArray()
                            for (i in 0..payments.length()-1) {
                                // A null element becomes an empty object, so that option gets
                                // empty strings for every field.
                                val result  = payments?.optJSONObject(i) ?: JSONObject()
                                val title2 = result?.optString("title") ?: ""
                                val image = result?.optString("image") ?: ""
                                val gateway = result?.optString("gateway") ?: ""
                                val option = result?.optString("option") ?: ""
                                val productId = result?.optString("product_id") ?: ""
                                val option2 = PaymentOption(title2, image, gateway, option, productId)
                                items.add(option2)
                            }
                            // The group keeps its title, its icon and the parsed options in order.
                            section = PaymentGroup(title, icon, items)
                        }

                        else -> section = EmptySection()
                    }
                    // Appends to the fragment's list, which the adapter shares.
                    items.add(section)
                }
                // Signals only the new tail. For example, 5 existing sections plus a page of 3
                // gives items.size 8, so the range starts at 5 with a count of 3. On a first page
                // the list was just cleared, so the range starts at 0.
                adapter?.notifyItemRangeInserted(items.size - data.length(), data.length())
                isLoading = true
                // Clearing this lets the scroll listener ask for the next page again.
                isLoadingMore = false

                val pagination = json.optJSONObject(getString(R.string.meta_key)) ?: JSONObject()
                // optInt returns 0 when the key is missing. lastPage is then 0, so lastPage >
                // currentPage is false and no further pages are requested.
                this@HomeFragment.lastPage = pagination.optInt(getString(R.string.last_page_key))

                // Optional Wi-Fi prompt sent along with the home data
                val wifi: JSONObject? = json.optJSONObject(getString(R.string.wifi_key))
                if (wifi != null) {
                    val value: SsidPreferences = SsidPreferences.get()
                    val boolean: Boolean = value.prefs.getBoolean("ssid_required", false)
                    // Once the "ssid_required" preference is true, the prompt is never shown
                    // again.
                    if (!boolean) {
                        val name: String = wifi.optString("name")
                        val description: String = wifi.optString("description")
                        val button_text: String = wifi.optString("button_text")
                        val ssid_required: Boolean = wifi.optBoolean("ssid_required")
                        // The dialog appears only when the response also sets "ssid_required" to
                        // true.
                        if (ssid_required) {
                            WifiPermissionDialog(requireActivity()).apply {
                                // The dialog is not cancelable, so it closes only through its
                                // buttons. buttonAllow runs RefreshAction for this fragment, and
                                // imageButton runs DismissWifiPromptAction.
                                isCancelable = false
                                wifiNameView.text = name
                                buttonAllow.text = button_text
                                val refresh = RefreshAction(this@HomeFragment)
                                val refreshClickListener = ActionClickListener(refresh, this)
                                buttonAllow.setOnClickListener(refreshClickListener)
                                val enableFlag: DismissWifiPromptAction = DismissWifiPromptAction.INSTANCE
                                val enableFlagListener: ActionClickListener = ActionClickListener(enableFlag, this)
                                imageButton.setOnClickListener(enableFlagListener)
                            }.create().show()
                        }
                    }
                }
            }
        }
        request.responseType = 2
        // The callback is attached before the request is queued, so a fast response still reaches
        // it.
        request.callback = callback

        // The request is queued and runs asynchronously. loadHomeData returns before any callback
        // fires.
        RequestQueue.getInstance().add(request)
    }

    /**
     * Pull to refresh (through CallbackAdapter): stops the spinner, empties the list and loads
     * page 1 again, whose response replaces the sections and the "home_data" cache.
     */
    fun refresh() {
        binding?.refreshLayout?.isRefreshing = false
        items.clear()
        adapter?.notifyDataSetChanged()
        // Both values are reset before loadHomeData, so the request sends page=1 and its success
        // path caches the result and rebuilds the list.
        currentPage = 1
        isFirstPage = true
        loadHomeData()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosts that do not implement the listener fail right away with ClassCastException.
        if (context !is OnHomeListener) {
            throw ClassCastException(context.toString() + " must implement OnListener.")
        } else {
            this.homeListener = context
            return
        }
    }

    override fun onDetach() {
        super.onDetach()
        // The reference is dropped so the fragment does not keep the activity after detaching.
        this.homeListener = null
        dismissLoading()

        val client: ApiClient = ApiClient.getInstance()
        val requestTag: String = TAG
        val flag: Boolean = false
        // Passes false for this fragment's request tag to ApiClient.setFlag, the same tag every
        // home request carries.
        client.setFlag(requestTag, flag)
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // The bundle is cleared and super is not called, so this fragment adds no saved state to
        // it.
        outState?.clear()
    }

    /**
     * Implemented by the host activity and held in homeListener only between onAttach and onDetach.
     */
    interface OnHomeListener {
        fun onRequestReload()
    }
}
