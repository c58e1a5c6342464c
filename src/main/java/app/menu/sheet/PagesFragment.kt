/*
 * Shows a bottom sheet for browsing a publication's pages, with a bookmark toggle and a like
 * toggle for the current page. onViewCreated reads the publication, issue id and starting position
 * from the arguments. It builds a horizontal strip and a vertical list, two PageAdapters over the
 * same chapters, so flags changed through one appear in the other once it is notified. Tapping a
 * page posts a NavigationEvent on EventBus, moves the chapter selection flags, redraws the footer
 * and sets currentPage. Bookmark actions change the chapter flag and footer first, post an event
 * and then queue a network request; like actions only queue a request whose callback holds this
 * fragment. Responses appear as custom snackbars over the container.
 */
package app.menu.sheet

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.ApiClient
import app.article.NavigationClickListener
import app.reader2.BottomSheetShowListener
import app.reader2.ClickTargetListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.belrinor.mundoplus.R
import app.reader.BookState as Publication
import app.util.SnackbarHelper
import navigation.NavAction
import navigation.NavigationEvent
import network.ResponseCallback
import pages.PageAdapter
import org.json.JSONException
import org.json.JSONObject
import queue.RequestQueue
import response.ApiResponse

/**
 * Acts as its own View.OnClickListener, so the two tab rows, the bookmark row and the like row all
 * go through onClick, which picks a branch by the clicked view's id.
 */
class PagesFragment : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Chapters are indexed by page position throughout, so currentPage and every tapped index must
     * be valid indices into this list, or get throws.
     */
    private var publication: Publication? = null
    /**
     * Sent as a request parameter in every bookmark and like request.
     */
    private var issueId = 0
    /**
     * The page the footer shows and that footer bookmark and like taps act on; each page tap
     * replaces it.
     */
    private var currentPage = 0
    /**
     * Chapter index that a bookmark change from a page row applies to; null means currentPage.
     */
    private var bookmarkPosition: Int? = null
    /**
     * Passed unchanged to both adapters.
     */
    private val adapterMode = 1
    /**
     * Backs the horizontal strip; it shares the publication object with pageListAdapter.
     */
    private var pagesAdapter: PageAdapter? = null
    /**
     * Backs the vertical list shown on the contents tab.
     */
    private var pageListAdapter: PageAdapter? = null

    /**
     * BottomSheetDialogFragment builds its dialog with the style returned here.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheet
    }

    /**
     * The show listener is attached before the dialog is returned, so it is in place the first
     * time the dialog shows.
     */
    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val baseDialogCreation = super.onCreateDialog(bundle)
        baseDialogCreation.setOnShowListener(BottomSheetShowListener(this))

        return baseDialogCreation
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_pages, viewGroup, false)
    }

    public override fun onViewCreated(view: View, bundle: Bundle?) {
        // The arguments must hold the publication under this key; the non-null cast throws if the
        // arguments or the value are absent.
        publication = arguments?.getSerializable(getString(R.string.publication_key)) as Publication
        // Bundle.getInt also yields 0 for a missing key, so an absent issue id or position both
        // become 0.
        this.issueId = arguments?.getInt(getString(R.string.issue_id_key)) ?: 0
        this.currentPage = arguments?.getInt(getString(R.string.position_key)) ?: 0

        // Strip listener: a tap navigates to page i, marks it selected, copies its bookmark and
        // like flags into the footer, and makes it currentPage.
        this.pagesAdapter = PageAdapter(this.issueId, this.adapterMode, this.publication, object : PageAdapter.PageClickListener {
            override fun onPageClick(i: Int) {
                org.greenrobot.eventbus.EventBus.getDefault().post(NavigationEvent(NavAction.selectedPage, i, false))
                val chapters = publication?.chapters
                if (chapters != null) {
                    // isSelected marks the selected page: after this loop
                    // exactly the tapped index is true and every other chapter is false.
                    for (i2 in chapters.indices) {
                        chapters[i2].isSelected = i2 == i
                    }
                }
                // Redraws the strip so the new selection flags show.
                pagesAdapter?.notifyDataSetChanged()
                val view = this@PagesFragment.view
                // The footer is updated from the tapped chapter; the non-null assertion requires
                // the fragment's view to exist when the tap arrives.
                var imageViewBookmarkIcon = view!!.findViewById<ImageView>(R.id.mImageViewBookmarkIcon)
                var z = false
                // Comparing with true makes a missing publication or chapter count as not
                // bookmarked.
                imageViewBookmarkIcon.setSelected(publication?.chapters?.get(i)?.isBookmarked == true)
                (view.findViewById<TextView>(R.id.mTextViewBookmarkText)).setText(getString(if (publication?.chapters?.get(i)?.isBookmarked == true) R.string.page_bookmarked else R.string.bookmark))
                view.findViewById<ImageView>(R.id.mImageViewLikeIcon).setSelected(publication?.chapters?.get(i)?.isLiked == true)
                val textView = view.findViewById<TextView>(R.id.mTextViewLikeText)
                // z ends up equal to the tapped chapter's like flag; for example, a liked chapter
                // sets it to true and the label becomes the liked text.
                if (publication?.chapters?.get(i)?.isLiked == true) {
                    z = true
                }
                textView.setText(getString(if (z) R.string.liked else R.string.like))
                // Set last, so footer taps that follow act on the tapped page.
                currentPage = i
            }

            // Here i is the page number sent to the server and position is the chapter index.
            // bookmarkPosition is set around the call so setBookmarkState flags chapter position
            // instead of currentPage. For example, with currentPage 3 and a row at position 7
            // bookmarked, chapter 7 is flagged, the event carries 7 and true, and the footer is
            // left alone. Resetting it to null afterwards returns footer taps to currentPage.
            override fun onBookmarkChanged(i: Int, bookmarked: Boolean, position: Int) {
                bookmarkPosition = position
                if (bookmarked) {
                    addBookmark(i)
                } else {
                    removeBookmark(i)
                }
                bookmarkPosition = null
                // Writes the same flag on the chapter at position; a null publication skips it.
                val chapter = publication?.chapters?.get(position)
                if (chapter != null) {
                    chapter.isBookmarked = bookmarked
                }
            }
        })
        // List listener: it behaves like the strip listener but notifies both adapters, so the
        // strip's selection follows taps in the list.
        this.pageListAdapter = PageAdapter(this.issueId, this.adapterMode, this.publication, object : PageAdapter.PageClickListener {
            override fun onPageClick(i: Int) {
                org.greenrobot.eventbus.EventBus.getDefault().post(NavigationEvent(NavAction.selectedPage, i, false))
                val chapters = publication?.chapters
                if (chapters != null) {
                    for (i2 in chapters.indices) {
                        chapters[i2].isSelected = i2 == i
                    }
                }
                // Both adapters are notified because they draw the same chapters' isSelected
                // flags.
                pageListAdapter?.notifyDataSetChanged()
                pagesAdapter?.notifyDataSetChanged()
                val view = this@PagesFragment.view
                var imageViewBookmarkIcon = view!!.findViewById<ImageView>(R.id.mImageViewBookmarkIcon)
                var z = false
                imageViewBookmarkIcon
                    .setSelected(publication?.chapters?.get(i)?.isBookmarked == true)
                (view.findViewById<TextView>(R.id.mTextViewBookmarkText)).setText(getString(if (publication?.chapters?.get(i)?.isBookmarked == true) R.string.page_bookmarked else R.string.bookmark))
                view.findViewById<ImageView>(R.id.mImageViewLikeIcon).setSelected(publication?.chapters?.get(i)?.isLiked == true)
                val textView = view.findViewById<TextView>(R.id.mTextViewLikeText)
                if (publication?.chapters?.get(i)?.isLiked == true) {
                    z = true
                }
                textView.setText(getString(if (z) R.string.liked else R.string.like))
                currentPage = i
            }

            override fun onBookmarkChanged(i: Int, bookmarked: Boolean, position: Int) {
                bookmarkPosition = position
                if (bookmarked) {
                    addBookmark(i)
                } else {
                    removeBookmark(i)
                }
                bookmarkPosition = null
                val chapter = publication?.chapters?.get(position)
                if (chapter != null) {
                    chapter.isBookmarked = bookmarked
                }
            }
        })
        // Setup RecyclerViews
        view.context.let { context ->
            requireView().findViewById<RecyclerView>(R.id.mRecyclerViewPages)
                .layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Each adapter gets its viewType before it is attached to its RecyclerView, then it is
            // notified to bind.
            pagesAdapter?.viewType = 1
            requireView().findViewById<RecyclerView>(R.id.mRecyclerViewPages).adapter = pagesAdapter
            pagesAdapter?.notifyDataSetChanged()

            requireView().findViewById<RecyclerView>(R.id.mRecyclerViewPagesList)
                .layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // The list adapter is set up in the same order: viewType first, then the adapter, then
            // notify.
            pageListAdapter?.viewType = 2
            requireView().findViewById<RecyclerView>(R.id.mRecyclerViewPagesList).adapter = pageListAdapter
            pageListAdapter?.notifyDataSetChanged()
        }

        // Setup Listeners
        requireView().findViewById<LinearLayout>(R.id.mLinnerLayoutPages).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mLinnerLayoutContents).setOnClickListener(this)
        // performClick runs only after this fragment is registered as the listener, so onClick
        // takes the pages branch and the sheet opens on the pages tab.
        requireView().findViewById<LinearLayout>(R.id.mLinnerLayoutPages).performClick()
        requireView().findViewById<LinearLayout>(R.id.mLinnerLayoutBookmark).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mLinnerLayoutLike).setOnClickListener(this)

        // Set initial states from state
        val isBookmarked =
            publication?.chapters?.get(currentPage)?.isBookmarked == true
        // The footer starts from the chapter at the starting position and shows not bookmarked
        // when the publication or chapter is missing.
        requireView().findViewById<ImageView>(R.id.mImageViewBookmarkIcon).isSelected =
            isBookmarked
        requireView().findViewById<TextView>(R.id.mTextViewBookmarkText)
            .setText(getString(if (isBookmarked) R.string.page_bookmarked else R.string.bookmark))

        // The like footer is seeded the same way; both reads require currentPage to be within the
        // chapters list.
        val isLiked = publication?.chapters?.get(currentPage)?.isLiked == true
        requireView().findViewById<ImageView>(R.id.mImageViewLikeIcon).isSelected =
            isLiked
        requireView().findViewById<TextView>(R.id.mTextViewLikeText)
            .setText(getString(if (isLiked) R.string.liked else R.string.like))

        // Back button
        requireView().findViewById<ImageButton>(R.id.mImageButtonBack)
            .setOnClickListener(BottomSheetClickListener(this, 0))

        // Container clicks and transitions
        requireView().findViewById<FrameLayout>(R.id.mFrameLayoutContainer)
            .setOnClickListener(BottomSheetClickListener(this, 1))
        // The inner container uses the shared listener from NavigationClickListener, and the menu
        // bar uses ClickTargetListener.openInstance.
        requireView().findViewById<LinearLayout>(R.id.mLinnerLayoutContainer)
            .setOnClickListener(NavigationClickListener.getSecondAction)
        requireView().findViewById<FrameLayout>(R.id.mFrameLayoutMenuBar)
            .setOnClickListener(ClickTargetListener.openInstance)

        // Slide transition for menu bar
        androidx.transition.TransitionManager.beginDelayedTransition(requireView().findViewById<ViewGroup>(R.id.mFrameLayoutMenuBar), androidx.transition.Slide(
            48
        ).apply {
            setDuration(300L)
        })

        // The menu bar is made visible after beginDelayedTransition, so the Slide animates the
        // change over 300 ms; setting it before the call would show it without animation.
        requireView().findViewById<FrameLayout>(R.id.mFrameLayoutMenuBar).visibility = View.VISIBLE
        // Brings the starting page into view in the strip.
        requireView().findViewById<RecyclerView>(R.id.mRecyclerViewPages).scrollToPosition(currentPage)
    }

    /**
     * view2 is the fragment's root, which holds the tab labels, lists and footer; the clicked
     * view's id picks the branch, and other ids do nothing. The two tab branches are mirror
     * images: each colors its own label, shows its indicator and its list, and hides the other's.
     * The saved row is visible only on the pages tab.
     */
    override fun onClick(view: View?) {
        val view2 = this.view
        if (view?.id == R.id.mLinnerLayoutContents) {
            (view2!!.findViewById<TextView>(R.id.mTextViewPages)).setTextColor(-7829368)
            (view2.findViewById<TextView>(R.id.mTextViewContent)).setTextColor(-16777216)
            (view2.findViewById<ImageView>(R.id.mImageViewSelectedPage)).setVisibility(View.GONE)
            view2.findViewById<ImageView>(R.id.mImageViewContent).setVisibility(0)
            view2.findViewById<RecyclerView>(R.id.mRecyclerViewPagesList).setVisibility(0)
            view2.findViewById<RecyclerView>(R.id.mRecyclerViewPages).setVisibility(View.GONE)
            view2.findViewById<LinearLayout>(R.id.mLinnerLayoutSaved).setVisibility(View.GONE)
        } else if (view?.id == R.id.mLinnerLayoutPages) {
            (view2!!.findViewById<TextView>(R.id.mTextViewPages)).setTextColor(-16777216)
            (view2.findViewById<TextView>(R.id.mTextViewContent)).setTextColor(-7829368)
            (view2.findViewById<ImageView>(R.id.mImageViewSelectedPage)).setVisibility(0)
            view2.findViewById<ImageView>(R.id.mImageViewContent).setVisibility(View.GONE)
            view2.findViewById<RecyclerView>(R.id.mRecyclerViewPagesList).setVisibility(View.GONE)
            view2.findViewById<RecyclerView>(R.id.mRecyclerViewPages).setVisibility(0)
            view2.findViewById<LinearLayout>(R.id.mLinnerLayoutSaved).setVisibility(0)
        } else if (view?.id == R.id.mLinnerLayoutLike) {
            // The like icon's selected state picks the request: when selected it sends a GET with
            // UnlikeCallback, otherwise a PUT with LikeCallback. The icon itself is not changed
            // here. Both requests carry the issue id and currentPage as strings, for example "12"
            // and "4".
            if (view2!!.findViewById<ImageView>(R.id.mImageViewLikeIcon).isSelected()) {
                val hashMap = hashMapOf(
                    Pair<String?, String?>(
                        getString(R.string.issue_id_key),
                        this.issueId.toString()
                    ),
                    Pair<String?, String?>(
                        getString(R.string.page_key),
                        this.currentPage.toString()
                    )
                )
                val apiRequest = ApiClient.getInstance()
                    .newGetRequestWithParams("https://api.example/v2/article-like", hashMap, PagesFragment.TAG)
                val hideMenuCallback = UnlikeCallback(this)
                apiRequest.responseType = 2
                apiRequest.callback = hideMenuCallback
                RequestQueue.getInstance().add(apiRequest)
                // Returns so the like request below is not queued as well.
                return
            }
            val hashMap2 = hashMapOf(
                Pair<String?, String?>(
                    getString(R.string.issue_id_key),
                    this.issueId.toString()
                ),
                Pair<String?, String?>(
                    getString(R.string.page_key),
                    this.currentPage.toString()
                )
            )
            val apiRequest2 = ApiClient.getInstance()
                .newPutRequestWithParams("https://api.example/v2/article-like", hashMap2, PagesFragment.TAG)
            val showMenuCallback = LikeCallback(this)
            apiRequest2.responseType = 2
            apiRequest2.callback = showMenuCallback
            RequestQueue.getInstance().add(apiRequest2)
        } else if (view?.id == R.id.mLinnerLayoutBookmark) {
            // bookmarkPosition is null on this path, so setBookmarkState acts on currentPage and
            // updates the footer.
            if (view2!!.findViewById<ImageView>(R.id.mImageViewBookmarkIcon).isSelected()) {
                removeBookmark(this.currentPage)
            } else {
                addBookmark(this.currentPage)
            }
        }
    }

    /**
     * Flags the chapter and updates the footer before the request is queued. The callbacks only
     * show a snackbar with the server's message on success or error; they leave the flag as it is.
     */
    private fun addBookmark(bookmark: Int) {
        val hashMap = hashMapOf(
            Pair<String?, String?>(getString(R.string.issue_id_key), this.issueId.toString()),
            Pair<String?, String?>(getString(R.string.page_number_key), bookmark.toString())
        )
        // setBookmarkState runs before the request, so the flag and footer change at once whatever
        // the response turns out to be.
        setBookmarkState(true)
        val apiRequest = ApiClient.getInstance()
            .newPutRequestWithParams("https://api.example/v1/bookmark", hashMap, PagesFragment.TAG)
        apiRequest.responseType = 2
        apiRequest.callback = object : ResponseCallback {
            override fun onError(error: ApiResponse?) {
                showAlertSnackbar(this@PagesFragment, error?.body)
            }

            override fun onSuccess(response: JSONObject) {
                showSuccessSnackbar(this@PagesFragment, response)
            }
        }
        RequestQueue.getInstance().add(apiRequest)
    }

    /**
     * The reverse of addBookmark: it clears the flag first, then queues a GET to the bookmark
     * endpoint with the same two parameters.
     */
    private fun removeBookmark(bookmark: Int) {
        val hashMap = hashMapOf(
            Pair<String?, String?>(getString(R.string.issue_id_key), this.issueId.toString()),
            Pair<String?, String?>(getString(R.string.page_number_key), bookmark.toString())
        )
        setBookmarkState(false)
        val apiRequest = ApiClient.getInstance()
            .newGetRequestWithParams("https://api.example/v1/bookmark", hashMap, PagesFragment.TAG)
        apiRequest.responseType = 2
        apiRequest.callback = object : ResponseCallback {
            override fun onError(error: ApiResponse?) {
                showAlertSnackbar(this@PagesFragment, error?.body)
            }

            override fun onSuccess(response: JSONObject) {
                showSuccessSnackbar(this@PagesFragment, response)
            }
        }
        RequestQueue.getInstance().add(apiRequest)
    }

    /**
     * Posts a pageBookmarkEvent for the chosen position on every call, whether or not the footer
     * changes. The non-null view assertion holds because the callers run while the view exists.
     */
    private fun setBookmarkState(state: Boolean) {
        // This targets bookmarkPosition when a page row set it, otherwise currentPage, not the
        // page number passed to addBookmark or removeBookmark.
        val position = bookmarkPosition ?: this.currentPage
        val chapter = publication?.chapters?.get(position)
        if (chapter != null) {
            chapter.isBookmarked = state
        }
        // Only the current page is mirrored in the footer; a bookmark change on another row
        // updates just that chapter's flag.
        if (position == this.currentPage) {
            val view = this.view
            val imageViewBookmarkIcon = view!!.findViewById<ImageView>(R.id.mImageViewBookmarkIcon)
            imageViewBookmarkIcon.isSelected = state
            val textView = view.findViewById<TextView>(R.id.mTextViewBookmarkText)
            textView.setText(
                getString(if (state) R.string.page_bookmarked else R.string.bookmark)
            )
        }
        org.greenrobot.eventbus.EventBus.getDefault()
            .post(NavigationEvent(NavAction.pageBookmarkEvent, position, state))

    }

    /**
     * Sets the like flag on currentPage, updates the footer unless the view is gone, then posts a
     * pageLikeEvent with the same state.
     */
    fun applyLikeState(state: Boolean) {
        val chapter = publication?.chapters?.get(this.currentPage)
        if (chapter != null) {
            chapter.isLiked = state
        }
        // Skipping a null view lets a like response that arrives after the view is destroyed still
        // set the chapter flag and post the event.
        val view = this.view
        if (view != null) {
            var imageViewLikeIcon = view.findViewById<ImageView>(R.id.mImageViewLikeIcon)
            imageViewLikeIcon.setSelected(state)
            val textView = view.findViewById<TextView>(R.id.mTextViewLikeText)
            textView.setText(
                getString(if (state) R.string.liked else R.string.like)
            )
        }
        // The event carries currentPage as it is when the call runs, not when the like request was
        // sent.
        org.greenrobot.eventbus.EventBus.getDefault()
            .post(NavigationEvent(NavAction.pageLikeEvent, this.currentPage, state))

    }

    /**
     * Static helpers that take the fragment, so the request callbacks can reach it.
     */
    companion object {
        /**
         * Passed as the third argument to every request this fragment builds.
         */
        private val TAG = "PagesFragment"

        /** Read, and ignored, by the click listeners that do nothing. */
        const val FLAG_NONE = 0

        /** For UnlikeCallback and LikeCallback. */
        @JvmStatic
        fun applyLikeState(sheet: PagesFragment, liked: Boolean) = sheet.applyLikeState(liked)

        /**
         * Takes the message field from a JSON error body; optString gives an empty string when the
         * field is missing, and a null or non-JSON body also gives an empty string. The snackbar's
         * own background is made transparent and its padding zeroed. The alert layout is inserted
         * at index 0 of the SnackbarLayout, so only the custom view shows, with the message as its
         * title.
         */
        @JvmStatic fun showAlertSnackbar(pagesFragment: PagesFragment, str: String?) {
            val string: String = if (str == null) {
                ""
            } else {
                try {
                    JSONObject(str).optString(pagesFragment.getString(R.string.message_key))
                } catch (e: JSONException) {
                    // The error body is not always JSON
                    ""
                }
            }
            // A detached fragment has no context and no snackbar is shown; while attached, the
            // view must still exist for the non-null assertion.
            pagesFragment.context?.let { context ->
                val findViewById: FrameLayout =
                    pagesFragment.view!!.findViewById(R.id.mFrameLayoutContainer)
                val inflate = View.inflate(context, R.layout.belrinor_alert, null)

                val snackbarInstance = Snackbar.make(findViewById, "", 1000)
                snackbarInstance.view.setBackgroundColor(Color.TRANSPARENT)
                (snackbarInstance.view as Snackbar.SnackbarLayout).apply {
                    setPadding(0, 0, 0, 0)
                    (inflate.findViewById<TextView>(R.id.mTextViewAlertTitle)).setText(string)
                    addView(inflate, 0)
                }

                SnackbarHelper.show(snackbarInstance, 0, inflate.findViewById<FrameLayout>(R.id.mFrameLayoutAlertBar))
            }
        }

        /**
         * The success variant of showAlertSnackbar: it reads the message from the already parsed
         * response and uses the success layout, passing 1 instead of 0 to SnackbarHelper.show.
         */
        private fun showSuccessSnackbar(pagesFragment: PagesFragment, jSONObject: JSONObject) {
            pagesFragment.context?.let { context ->
                val findViewById: FrameLayout =
                    pagesFragment.view!!.findViewById(R.id.mFrameLayoutContainer)
                val string = jSONObject.optString(pagesFragment.getString(R.string.message_key))
                val inflate = View.inflate(context, R.layout.belrinor_success_alert, null)

                val snackbarInstance = Snackbar.make(findViewById, "", 1000)
                snackbarInstance.view.setBackgroundColor(Color.TRANSPARENT)
                (snackbarInstance.view as Snackbar.SnackbarLayout).apply {
                    setPadding(0, 0, 0, 0)
                    (inflate.findViewById<TextView>(R.id.mTextViewAlertTitle)).setText(string)
                    addView(inflate, 0)
                }

                SnackbarHelper.show(snackbarInstance, 1, inflate.findViewById<FrameLayout>(R.id.mFrameLayoutAlertBar))
            }
        }
    }
}
