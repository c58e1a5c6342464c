/*
 * Shows paged search results for a query in two tabs: issues in a grid and articles in a list,
 * with bookmarking from the article list. onCreate seeds queryParams from the arguments.
 * onViewCreated wires both RecyclerViews and requests the first page. loadPage posts queryParams
 * to the search endpoint and appends the parsed items to issues or articles. The page, lastPage,
 * loading and searchType fields are shared by loadPage, its callbacks, the scroll listeners and
 * the tab handlers. resetPaging must run before loadPage whenever the query or tab changes, so the
 * next response is handled as page 1. Errors and navigation go through the default EventBus, which
 * the fragment is registered with only between onStart and onStop.
 */
package app.bookmarks

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.belrinor.mundoplus.R
import app.account.DeviceInfoPreferences
import app.analytics.WriteEventLogTask
import app.billing.BaseFragment
import app.databinding.CoordinatorBinding
import app.error.ErrorEvent
import app.error.FormErrors
import loading.LoadingEvent
import app.magazine5.MagazineAdapter
import app.magazine7.MinifiedIssue as Magazine
import app.net.ApiClient
import app.util.SnackbarHelper
import app.ui.model.DeepLinkEvent
import app.ui.model.IssueClickEvent
import adapters.ArticleAdapter
import app.feed.FeedItem
import navigation.NavAction
import navigation.NavigationEvent
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONObject
import androidx.viewbinding.ViewBindings
import network.ResponseCallback
import queue.RequestQueue
import response.ApiResponse
import org.greenrobot.eventbus.EventBus

/**
 * Also acts as the click listener for both tab labels and the bar; onClick tells them apart by
 * view id.
 */
class SearchResultFragment : BaseFragment(), View.OnClickListener {
    /**
     * Set in onCreateView and nulled in onDestroyView. The response callback checks it for null
     * before touching views that may already be gone.
     */
    @JvmField var _binding: CoordinatorBinding? = null
    /**
     * Throws when read outside the view lifecycle, so only code that runs while the view exists
     * may use it.
     */
    private val binding get() = _binding!!
    private var issueAdapter: MagazineAdapter? = null
    @JvmField var articleAdapter: ArticleAdapter? = null
    /**
     * True while a search request is in flight. Both scroll listeners check it so a fling cannot
     * queue a second request for the same page.
     */
    private var loading = false
    /**
     * Number of the last page requested. loadPage pre-increments it, so after a reset the first
     * request sends 1.
     */
    private var page = 0

    private var issues = ArrayList<Magazine>()
    @JvmField val articles = ArrayList<FeedItem>()

    /**
     * Sent whole as the body of every search request. It collects the query, language, page
     * number, type and size keys across calls, so later calls overwrite entries rather than
     * rebuild the map.
     */
    private var queryParams: HashMap<String?, String?> = HashMap<String?, String?>()
    /**
     * Holds "issues" or "feeds". It picks the type sent to the server and which list a response is
     * parsed into.
     */
    private var searchType = "issues"

    /**
     * Total page count from the first response's meta. The starting value of 1 lets the first
     * scroll check pass before any response has arrived.
     */
    private var lastPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing query argument becomes an empty string, and a missing language becomes "en".
        queryParams[getString(R.string.query_key)] = arguments?.getString(getString(R.string.query_key)) ?: ""
        queryParams[getString(R.string.language_key)] = arguments?.getString(getString(R.string.language_key)) ?: "en"
        context?.let {
            // Logs the starting search term under the "search" event.
            WriteEventLogTask(it, "search").execute("search_term:" + queryParams[getString(R.string.query_key)])
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_search_result, container, false)
        val coordinatorLayout = root as CoordinatorLayout
        // Binds every child view; the id of the first missing one is reported
        var missingId = R.id.mLinearLayoutBar
        val linearLayoutBar = ViewBindings.findChildViewById(root, R.id.mLinearLayoutBar) as LinearLayout?
        if (linearLayoutBar != null) {
            missingId = 2131362449
            val recyclerViewIssues = ViewBindings.findChildViewById(root, 2131362449) as RecyclerView?
            if (recyclerViewIssues != null) {
                missingId = R.id.mRecyclerViewArticle
                val recyclerViewArticle = ViewBindings.findChildViewById(root, R.id.mRecyclerViewArticle) as RecyclerView?
                if (recyclerViewArticle != null) {
                    missingId = R.id.mTextViewArticle
                    val textViewArticle = ViewBindings.findChildViewById(root, R.id.mTextViewArticle) as TextView?
                    if (textViewArticle != null) {
                        missingId = R.id.mTextViewIssues
                        val textViewIssues = ViewBindings.findChildViewById(root, R.id.mTextViewIssues) as TextView?
                        if (textViewIssues != null) {
                            missingId = R.id.mViewArticleUnderLine
                            val viewArticleUnderLine = ViewBindings.findChildViewById(root, R.id.mViewArticleUnderLine) as View?
                            if (viewArticleUnderLine != null) {
                                missingId = R.id.mViewIssuesUnderLine
                                val viewIssuesUnderLine = ViewBindings.findChildViewById(root, R.id.mViewIssuesUnderLine) as View?
                                if (viewIssuesUnderLine != null) {
                                    // The coordinator layout is passed twice: once as the binding
                                    // root and once as the mCoordinatorLayout field used to anchor
                                    // snackbars.
                                    _binding = CoordinatorBinding(
                                        coordinatorLayout,
                                        coordinatorLayout,
                                        linearLayoutBar,
                                        recyclerViewIssues,
                                        recyclerViewArticle,
                                        textViewArticle,
                                        textViewIssues,
                                        viewArticleUnderLine,
                                        viewIssuesUnderLine
                                    )
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the id of the first view not found into its resource name for the exception
        // message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references so the destroyed view hierarchy is not kept alive. A response
        // arriving later sees null and is ignored.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check keeps a repeated onStart from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        // Unregistering before super.onStop means ErrorEvent subscriptions stop while the fragment
        // is not visible.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter wraps the issues list itself, so adding to or clearing that list and then
        // calling notifyDataSetChanged is how the grid updates.
        issueAdapter = MagazineAdapter(issues, ItemClickHandler())
        binding.mRecyclerViewIssues.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                if(!loading) {
                    // The cast holds because the first issues response installs a
                    // GridLayoutManager before any items exist to scroll.
                    val layoutManager = recyclerView.layoutManager as GridLayoutManager
                    // Fires when one of the last two items is visible. For example, with 20 issues
                    // loaded, last visible position 18 triggers the next page.
                    if(layoutManager.findLastVisibleItemPosition() >= issues.size - 2) {
                        // lastPage is read from the first page's meta. Paging stops once page has
                        // reached it.
                        if(lastPage <= page) return
                        loadPage()
                    }
                }
            }
        })
        binding.mRecyclerViewIssues.setAdapter(issueAdapter)
        articleAdapter = ArticleAdapter(articles, object: ArticleAdapter.ArticleListener {
            override fun onArticleBookmark(
                issue_id: String,
                page_number: Int,
                liked: Boolean,
                position: Int
            ) {
                // An article already marked liked is sent to the bookmark endpoint as a GET with
                // RemoveBookmarkCallback. Otherwise a PUT is sent with AddBookmarkCallback. Both
                // carry the adapter position so the callback can refer back to the row.
                if (liked) {
                    ApiClient.getInstance().newGetRequestWithParams(
                        "https://app.example/api/v1/bookmark",
                        hashMapOf(
                            Pair(getString(R.string.issue_id_key), issue_id),
                            Pair(getString(R.string.page_number_key), page_number.toString())
                        ),
                        TAG
                    ).apply {
                        responseType = 2
                        // The callback gets a reference to this fragment, so it outlives the
                        // request only as long as the queue holds it.
                        callback = RemoveBookmarkCallback(this@SearchResultFragment, position)
                    }.also {
                        RequestQueue.getInstance().add(it)
                    }
                } else {
                    ApiClient.getInstance().newPutRequestWithParams(
                        "https://app.example/api/v1/bookmark",
                        hashMapOf(
                            Pair(getString(R.string.issue_id_key), issue_id),
                            Pair(getString(R.string.page_number_key), page_number.toString())
                        ),
                        TAG
                    ).apply {
                        responseType = 2
                        callback = AddBookmarkCallback(this@SearchResultFragment, position)
                    }.also {
                        RequestQueue.getInstance().add(it)
                    }
                }
            }

            override fun onLinkClick(deepLink: String) {
                // Hides the suggestions view before handing the deep link on for navigation.
                EventBus.getDefault().post(NavigationEvent(NavAction.hideSuggestionsView, null, false))
                EventBus.getDefault().post(DeepLinkEvent(deepLink))
            }
        })
        binding.mRecyclerViewArticle.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                if(!loading) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // Articles trigger only when the very last item is visible. For example, with
                    // 15 articles that means position 14.
                    if(layoutManager.findLastVisibleItemPosition() >= articles.size - 1) {
                        if(lastPage <= page) return
                        loadPage()
                    }
                }
            }
        })
        binding.mRecyclerViewArticle.setAdapter(articleAdapter)

        // Passing the current typeface with BOLD keeps the font family and only changes the style.
        // The issues tab starts as the selected one.
        binding.mTextViewIssues.setTypeface(binding.mTextViewIssues.typeface, Typeface.BOLD)
        binding.mViewIssuesUnderLine.setVisibility(View.VISIBLE)

        binding.mTextViewIssues.setOnClickListener(this)

        binding.mTextViewArticle.setOnClickListener(this)

        binding.mLinearLayoutBar.setOnClickListener(this)

        // Requests page 1 of the current searchType, which is "issues" unless the field was
        // changed before the view was created.
        loadPage()
    }

    private fun loadPage() {
        // Set before anything else so the scroll listeners stop paging until a callback clears it.
        loading = true
        // The "page[number]" key is a literal, unlike the other keys, which come from string
        // resources.
        queryParams["page[number]"] = (++page).toString()
        queryParams[getString(R.string.type_key)] = searchType
        // Captures the type this request was made for, so onSuccess can discard a response whose
        // tab has since changed.
        val requestType = searchType
        // Asks the server for medium images on tablets and small ones on phones, matching the
        // cover choice made when parsing.
        queryParams[getString(R.string.size_key)] = if(DeviceInfoPreferences.getInstance().isTablet) "md" else "sm"

        // Shows the loading indicator. Both callbacks post the matching false event first thing.
        EventBus.getDefault().post(LoadingEvent(true))
        ApiClient.getInstance().newPostRequestWithParams(
            "https://app.example/api/v2/search",
            queryParams,
            TAG
        ).apply {
            responseType = 2
            callback = object: ResponseCallback {
                override fun onError(response: ApiResponse?) {
                    EventBus.getDefault().post(LoadingEvent(false))

                    val errorContext = context
                    var formErrors: FormErrors? = null
                    val status = response?.statusCode
                    val body = response?.body
                    // Stays an empty object when there is no body or the body is not valid JSON.
                    // The optString and optJSONObject reads below then return empty values instead
                    // of throwing.
                    var json = JSONObject()
                    var message: String
                    if (body == null) {
                        message = ""
                    } else {
                        json = try { JSONObject(body) } catch (e: org.json.JSONException) { JSONObject() }
                        message = json.optString("message")
                    }
                    // A 422 status carries per-field validation errors. Only the first message in
                    // each field's array is kept, and an absent field becomes an empty string.
                    if(status != null && status == 422) {
                        val errors = json.optJSONObject("errors")
                        formErrors = FormErrors(
                            errors?.optJSONArray("name")?.optString(0) ?: "",
                            errors?.optJSONArray("email")?.optString(0) ?: "",
                            errors?.optJSONArray("password")?.optString(0) ?: "",
                            errors?.optJSONArray("type")?.optString(0) ?: "",
                            errors?.optJSONArray("description")?.optString(0) ?: ""
                        )
                        message = json.optString("message")
                    }
                    ErrorEvent(errorContext, status, message, formErrors)

                    // Cleared so that scrolling can retry the same page, which stays counted in
                    // page.
                    loading = false
                }

                override fun onSuccess(json: JSONObject?) {
                    EventBus.getDefault().post(LoadingEvent(false))
                    // Drops a response if the tab changed after the request was sent or the view
                    // is gone. loading is still cleared so paging is not blocked.
                    if (requestType != searchType || _binding == null) {
                        loading = false
                        return
                    }

                    if(searchType == "issues") {
                        val data = json?.optJSONObject(getString(R.string.data_key))
                        data?.also { data_ ->
                            val issueArray = data_.optJSONArray(getString(R.string.items_key)) ?: JSONArray()

                            // Page 1 replaces the list rather than appending to it, and it is the
                            // only page that sets the layout manager and lastPage.
                            if (page == 1) {
                                issues.clear()

                                val sizeObject = data_.optJSONObject(getString(R.string.size_key))
                                // The column count comes from the response's size object. Only
                                // when that object is absent does it fall back to the
                                // magazine_column resource, so a size object without a columns
                                // value yields 0.
                                val columnCount = sizeObject?.optInt(getString(R.string.columns_key)) ?: resources.getInteger(R.integer.magazine_column)
                                val layoutManager = GridLayoutManager(context, columnCount)
                                binding.mRecyclerViewIssues.setLayoutManager(layoutManager)

                                val meta = json?.optJSONObject(getString(R.string.meta_key)) ?: JSONObject()
                                // optInt gives 0 when meta or its last-page value is missing. Then
                                // lastPage <= page holds after page 1 and no further pages load.
                                lastPage = meta.optInt(getString(R.string.last_page_key))
                            }
                            val dataCount = issueArray.length()
                            if (dataCount > 0) {
                                for (index in 0 until dataCount) {
                                    val item = issueArray.optJSONObject(index)
                                    // Each missing field or non-object entry falls back to 0, an
                                    // empty string or 0.0, so a malformed item still adds a
                                    // placeholder row.
                                    val id = item?.optInt("id") ?: 0
                                    val title = item?.optString("title") ?: ""
                                    val name = item?.optString("name") ?: ""
                                    val description = item?.optString("description") ?: ""
                                    val cover = item?.optJSONObject("cover")
                                    val coverSm = cover?.optString("sm") ?: ""
                                    var coverMd = cover?.optString("md") ?: ""
                                    cover?.optString("lg")
                                    cover?.optString("xl")
                                    // Tablets show the medium cover, phones the small one
                                    if(!DeviceInfoPreferences.getInstance().isTablet) {
                                        coverMd = coverSm
                                    }
                                    val deepLink = item?.optString("deep_link") ?: ""
                                    val size = item?.optDouble("size") ?: 0.0
                                    issues.add(Magazine(
                                        id,
                                        title,
                                        name,
                                        description,
                                        coverMd,
                                        deepLink,
                                        0,
                                        size,
                                        false
                                    ))
                                }
                            }

                            // A full refresh is used because page 1 may have cleared the list
                            // before appending.
                            issueAdapter?.let { it.notifyDataSetChanged() }
                        }
                    } else {
                        val data = json?.optJSONObject(getString(R.string.data_key))
                        data?.also { data_ ->
                            val articleArray = data_.optJSONArray(getString(R.string.items_key)) ?: JSONArray()

                            if (page == 1) {
                                articles.clear()

                                // The article list always gets a plain vertical
                                // LinearLayoutManager, which the scroll listener's cast relies on.
                                val layoutManager = LinearLayoutManager(context)
                                binding.mRecyclerViewArticle.setLayoutManager(layoutManager)

                                val meta = json?.optJSONObject(getString(R.string.meta_key)) ?: JSONObject()
                                lastPage = meta.optInt(getString(R.string.last_page_key))
                            }
                            val dataCount = articleArray.length()
                            if (dataCount > 0) {
                                for (index in 0 until dataCount) {
                                    val item = articleArray.optJSONObject(index)
                                    // Unlike issues, article ids are read as strings.
                                    val id = item?.optString("id") ?: ""
                                    val name = item?.optString("name") ?: ""
                                    val deepLink = item?.optString("deep_link") ?: ""
                                    val date = item?.optString("date") ?: ""
                                    val magazineLogo = item?.optString("magazine_logo") ?: ""
                                    val magazineName = item?.optString("magazine_name") ?: ""
                                    val description = item?.optString("description") ?: ""
                                    val issueId = item?.optString("issue_id") ?: ""
                                    val pageNumber = item?.optInt("page_number") ?: 0
                                    val feedLike = item?.optString("feed_like") ?: ""
                                    val cover = item?.optJSONObject("cover")
                                    val imageSm = cover?.optString("sm") ?: ""
                                    var image = cover?.optString("md") ?: ""
                                    cover?.optString("lg")
                                    cover?.optString("xl")
                                    // Tablets show the medium image, phones the small one
                                    if (!DeviceInfoPreferences.getInstance().isTablet) {
                                        image = imageSm
                                    }
                                    // Carried into FeedItem; onArticleBookmark later receives a
                                    // liked flag to choose between the remove and add requests.
                                    val bookmarked = item?.optBoolean("bookmarked") ?: false
                                    articles.add(
                                        FeedItem(
                                            id,
                                            name,
                                            deepLink,
                                            date,
                                            magazineLogo,
                                            magazineName,
                                            description,
                                            issueId,
                                            pageNumber,
                                            feedLike,
                                            image,
                                            bookmarked
                                        )
                                    )
                                }
                            }

                            articleAdapter?.let { it.notifyDataSetChanged() }
                        }
                    }

                    loading = false

                    // Checks only the list of the current tab. An empty page 1 shows the not-found
                    // message; a non-empty result hides it.
                    updateEmptyState(if (searchType == "issues") issues.size == 0 else articles.size == 0)
                }
            }
        }.also {
            RequestQueue.getInstance().add(it)
        }
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        if(isEmpty) {
            // view!! is reached only from onSuccess after _binding was found non-null, so the
            // fragment view exists.
            view!!.findViewById<TextView>(R.id.mTextViewNoFound).setText(getString(R.string.no_results_found))
            view!!.findViewById<TextView>(R.id.mTextViewNoFound).visibility = View.VISIBLE
        } else {
            view!!.findViewById<TextView>(R.id.mTextViewNoFound).visibility = View.GONE
        }
    }

    @Subscribe
    fun onAnErrorHandler(mAnErrorHandler: ErrorEvent) {
        // Does nothing when the fragment is detached from its context.
        context?.let { context ->
            val coordinatorLayout = binding.mCoordinatorLayout
            val title = mAnErrorHandler.message + " "
            // The snackbar text is left empty, and a custom alert layout inserted at index 0 shows
            // the message instead. The transparent, unpadded base lets that layout supply all the
            // visuals.
            Snackbar.make(coordinatorLayout, "", 1000).apply {
                val customSnackView: View = View.inflate(
                    context,
                    R.layout.belrinor_warning_alert,
                    null
                )
                view.setBackgroundColor(Color.TRANSPARENT)
                val snackbarLayout = view as Snackbar.SnackbarLayout
                snackbarLayout.setPadding(0, 0, 0, 0)
                customSnackView.findViewById<TextView>(R.id.mTextViewAlertTitle)
                    .setText(title)
                snackbarLayout.addView(customSnackView, 0)
                SnackbarHelper.show(
                    this,
                    2,
                    customSnackView.findViewById<View>(R.id.mSimpleAlertFrame) as FrameLayout
                )
            }
        }
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.mTextViewIssues -> {
                // Reset first so loadPage sends page 1 and the response clears the list before
                // filling it.
                resetPaging()
                binding.mTextViewIssues.setTypeface(binding.mTextViewIssues.typeface, Typeface.BOLD)
                binding.mViewIssuesUnderLine.setVisibility(View.VISIBLE)
                // The other tab label goes back to the default typeface and loses its underline.
                binding.mTextViewArticle.setTypeface(Typeface.DEFAULT)
                binding.mViewArticleUnderLine.setVisibility(View.GONE)

                // Changed before loadPage so the request type and the requestType guard both use
                // the new tab.
                searchType = "issues"

                binding.mRecyclerViewArticle.setVisibility(View.GONE)
                binding.mRecyclerViewIssues.setVisibility(View.VISIBLE)

                loadPage()
            }
            R.id.mTextViewArticle -> {
                resetPaging()
                binding.mTextViewIssues.setTypeface(Typeface.DEFAULT)
                binding.mViewIssuesUnderLine.setVisibility(View.GONE)
                binding.mTextViewArticle.setTypeface(binding.mTextViewArticle.typeface, Typeface.BOLD)
                binding.mViewArticleUnderLine.setVisibility(View.VISIBLE)

                searchType = "feeds"

                binding.mRecyclerViewIssues.setVisibility(View.GONE)
                binding.mRecyclerViewArticle.setVisibility(View.VISIBLE)

                loadPage()
            }
            R.id.mLinearLayoutBar -> {
                // Tapping the bar only hides the suggestions view; search state is left unchanged.
                EventBus.getDefault().post(NavigationEvent(NavAction.hideSuggestionsView, null, false))
            }
        }
    }

    private fun resetPaging() {
        page = 0
        lastPage = 1
    }

    /**
     * Reruns a search in the tab that is currently open. Type and size entries already in
     * queryParams are rewritten by loadPage. A null language is stored as is.
     */
    fun search(query: String, language: String?) {
        queryParams[getString(R.string.query_key)] = query
        queryParams[getString(R.string.language_key)] = language
        // Must come before loadPage so the new query starts at page 1 with paging reopened.
        resetPaging()
        loadPage()
    }

    /**
     * A nested class holds no reference to the fragment. It only forwards the tapped position and
     * image view over the default EventBus, after hiding suggestions.
     */
    class ItemClickHandler: MagazineAdapter.OnMagazineClickListener {
        override fun onItemClick(position: Int, imageView: View) {
            EventBus.getDefault().post(NavigationEvent(NavAction.hideSuggestionsView, null, false))
            EventBus.getDefault().post(IssueClickEvent(position, imageView))
        }
    }

    companion object {
        /**
         * Passed with each request as its tag.
         */
        internal val TAG = SearchResultFragment::class.java.simpleName
    }
}
