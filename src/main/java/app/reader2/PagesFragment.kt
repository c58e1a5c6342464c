/*
 * Shows a publication's pages in a full-height bottom sheet whose list switches between a
 * horizontal page strip and a vertical contents view, with bookmark and like toggles for the
 * current page. onViewCreated reads the publication, issue id and start position from the
 * arguments, builds the PageAdapter and wires the controls; the adapter's listener moves pageIndex
 * and refreshes the toggles. Bookmark and like taps queue requests whose success callbacks update
 * the chapter flags, icons and labels, post a NavigationEvent on the default EventBus and show the
 * server's message, while failures show an alert from the error body.
 */
package app.reader2

import android.app.Dialog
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
import androidx.transition.Slide
import androidx.transition.TransitionManager

import app.book.BookState
import app.net.ApiClient
import app.reader.pager.PageAdapter
import network.ResponseCallback
import queue.RequestQueue
import response.ApiResponse

import app.util.SnackbarHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.belrinor.mundoplus.R

import navigation.NavAction
import navigation.NavigationEvent
import app.reader2.MenuClickListener as PagesClickListener

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class PagesFragment : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Helpers take the fragment as an argument and update its chapter model, views and alerts; the
     * network callbacks below call them once a request finishes.
     */
    companion object {
        /** Read, and ignored, by the click listeners that do nothing. */
        const val DEFAULT_PAGE = 0

        /**
         * Applies a bookmark change to the page model, icon and label, then posts an event. It
         * uses fragment.pageIndex and skips the icon and label once the view is gone.
         */
        fun applyBookmarkState(fragment: PagesFragment, bookmarked: Boolean) {
            applyBookmarkState(fragment, bookmarked, fragment.pageIndex)
        }

        /**
         * getOrNull leaves the model untouched when i is outside the chapters, such as the -1
         * onPageToggled passes when no chapter has the page number, yet the event is still posted
         * with that i. The icon and label change only when i is the page currently shown.
         */
        private fun applyBookmarkState(fragment: PagesFragment, bookmarked: Boolean, i: Int) {
            val page = fragment.publication?.chapters?.getOrNull(i)
            page?.bookmarked = bookmarked
            if (i == fragment.pageIndex) fragment.view?.let { view ->
                view.findViewById<ImageView>(R.id.mImageViewBookmarkIcon).isSelected = bookmarked
                view.findViewById<TextView>(R.id.mTextViewBookmarkText).text =
                    fragment.getString(if (bookmarked) R.string.page_bookmarked else R.string.bookmark)
            }
            EventBus.getDefault().post(NavigationEvent(NavAction.pageBookmarkEvent, i, bookmarked))
        }

        /**
         * Like counterpart of applyBookmarkState; it uses fragment.pageIndex and skips the icon
         * and label once the view is gone.
         */
        @JvmStatic
        fun applyLikeState(fragment: PagesFragment, liked: Boolean) {
            // get requires pageIndex to lie within the chapter list when that list is present;
            // there is no page check before the view update, since the like state is always taken
            // from pageIndex.
            val page = fragment.publication?.chapters?.get(fragment.pageIndex)
            page?.liked = liked
            fragment.view?.let { view ->
                view.findViewById<ImageView>(R.id.mImageViewLikeIcon).isSelected = liked
                view.findViewById<TextView>(R.id.mTextViewLikeText).text =
                    fragment.getString(if (liked) R.string.liked else R.string.like)
            }
            EventBus.getDefault().post(NavigationEvent(NavAction.pageLikeEvent, fragment.pageIndex, liked))
        }

        /**
         * Shows the server's message in a custom success view inside a Snackbar on the container;
         * it needs a live view and a non-null response, and returns silently only when the context
         * is gone.
         */
        fun showSuccessAlert(fragment: PagesFragment, jsonObject: JSONObject?) {
            val context = fragment.context ?: return
            val container = fragment.view!!.findViewById<View>(R.id.mFrameLayoutContainer)
            val message = jsonObject!!.optString(fragment.getString(R.string.message_key))
            // 1000 is the display time in milliseconds; the Snackbar's own text stays empty and
            // the message is shown by the inflated view.
            val snackbar = Snackbar.make(container, "", 1000)
            val alertView: View = View.inflate(context, R.layout.belrinor_success_alert, null)
            // Clearing the background colour and padding lets the inflated view alone define the
            // look.
            snackbar.view.setBackgroundColor(0)
            val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
            snackbarLayout.setPadding(0, 0, 0, 0)
            (alertView.findViewById<View>(R.id.mTextViewAlertTitle) as TextView).text = message
            // Index 0 puts the alert view before the Snackbar's own message and action children.
            snackbarLayout.addView(alertView, 0)
            SnackbarHelper.show(snackbar, 1, alertView.findViewById<FrameLayout>(2131362268))
        }

        /**
         * A null errorBody gives an empty message, and so does a non-JSON body. Returns silently
         * once detached from a context.
         */
        @JvmStatic
        fun showAlert(fragment: PagesFragment, errorBody: String?) {
            val context = fragment.context ?: return
            var message = ""
            if (errorBody != null) {
                message = try {
                    JSONObject(errorBody).optString(fragment.getString(R.string.message_key))
                } catch (e: JSONException) {
                    ""
                }
            }
            // The view is dereferenced with !!, so this must run while the fragment's view exists,
            // unlike the context check above.
            val container = fragment.view!!.findViewById<View>(R.id.mFrameLayoutContainer)
            val snackbar = Snackbar.make(container, "", 1000)
            val alertView = View.inflate(context, R.layout.belrinor_alert, null)
            snackbar.view.setBackgroundColor(0)
            val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
            snackbarLayout.setPadding(0, 0, 0, 0)
            (alertView.findViewById<View>(R.id.mTextViewAlertTitle) as TextView).text = message
            snackbarLayout.addView(alertView, 0)
            SnackbarHelper.show(snackbar, 0, alertView.findViewById<FrameLayout>(2131362268))
        }
    }

    /**
     * Its chapters list is indexed by pageIndex and read for each page's bookmarked and liked
     * flags.
     */
    private var publication: BookState? = null
    private var issueId        = 0
    /**
     * 1 shows pages in a horizontal strip and 2 the contents in a vertical list; onClick sets it
     * and copies it into the adapter's viewStyle.
     */
    private var viewMode       = 1
    private var pagesAdapter: PageAdapter? = null
    /**
     * Position in chapters of the current page, which the bookmark and like controls act on; set
     * from the arguments and by the adapter's getPageSource.
     */
    private var pageIndex      = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pages, group, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // The publication argument is required, because a missing one fails the non-null cast; a
        // missing issue id or position reads as 0.
        publication = arguments?.getSerializable(getString(R.string.publication_key)) as BookState
        issueId   = arguments?.getInt(getString(R.string.issue_id_key)) ?: 0
        pageIndex = arguments?.getInt(getString(R.string.position_key)) ?: 0
        // The adapter starts in viewMode 1; its listener reports page selections through
        // getPageSource and bookmark toggles on a row through onPageToggled.
        pagesAdapter = PageAdapter(issueId, viewMode, publication, object : PageAdapter.PageListener {
            override fun getPageSource(i: Int) {
                // Posts the selection first, then sets isHidden on chapter i and clears it on all
                // others, so at most one chapter carries it; every chapter must be non-null here.
                EventBus.getDefault().post(NavigationEvent(NavAction.selectedPage, i, false))
                if (publication != null && publication!!.chapters != null) {
                    publication!!.chapters!!.forEachIndexed { index, page ->
                        page!!.isHidden = index == i
                    }
                }
                pagesAdapter?.notifyDataSetChanged()
                this@PagesFragment.view!!.findViewById<ImageView>(R.id.mImageViewBookmarkIcon).isSelected =
                    publication?.chapters?.get(i)?.bookmarked ?: false
                this@PagesFragment.view!!.findViewById<TextView>(R.id.mTextViewBookmarkText).text =
                    getString(if (publication?.chapters?.get(i)?.bookmarked == true) R.string.page_bookmarked else R.string.bookmark)
                this@PagesFragment.view!!.findViewById<ImageView>(R.id.mImageViewLikeIcon).isSelected =
                    publication?.chapters?.get(i)?.liked ?: false
                this@PagesFragment.view!!.findViewById<TextView>(R.id.mTextViewLikeText).text =
                    getString(if (publication?.chapters?.get(i)?.liked == true) R.string.liked else R.string.like)
                // From here on the bookmark and like controls act on chapter i.
                pageIndex = i
            }

            override fun onPageToggled(i: Int, bookmarked: Boolean) {
                // Nothing changes locally here; the icon and model update only in the success
                // callback.
                // i is the row's page number; the chapter it names is updated on success.
                val index = publication?.chapters?.indexOfFirst { it?.getPageNumber() == i } ?: -1
                if (bookmarked) addBookmark(i, index) else removeBookmark(i, index)
            }
        })
        // The list first gets a horizontal layout, matching viewMode 1.
        this.view!!.findViewById<RecyclerView>(R.id.mRecyclerViewPages).also {
            it.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter       = pagesAdapter
        }
        pagesAdapter?.notifyDataSetChanged()
        this.view!!.findViewById<LinearLayout>(R.id.mLinnerLayoutPages).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.mLinnerLayoutContents).setOnClickListener(this)
        // The simulated click must come after the listener is set; it runs onClick's pages branch,
        // which styles the pages tab and reapplies the horizontal layout.
        this.view!!.findViewById<LinearLayout>(R.id.mLinnerLayoutPages).performClick()
        this.view!!.findViewById<LinearLayout>(R.id.mLinnerLayoutBookmark).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.mLinnerLayoutLike).setOnClickListener(this)
        // The initial toggle state comes from the chapter at the start position, which must lie
        // within the chapter list when that list is present.
        this.view!!.findViewById<ImageView>(R.id.mImageViewBookmarkIcon).isSelected =
            publication?.chapters?.get(pageIndex)?.bookmarked ?: false
        this.view!!.findViewById<TextView>(R.id.mTextViewBookmarkText).text = getString(
            if (publication?.chapters?.get(pageIndex)?.bookmarked == true) R.string.page_bookmarked
            else                                                           R.string.bookmark
        )
        this.view!!.findViewById<ImageView>(R.id.mImageViewLikeIcon).isSelected =
            publication?.chapters?.get(pageIndex)?.liked ?: false
        this.view!!.findViewById<TextView>(R.id.mTextViewLikeText).text = getString(
            if (publication?.chapters?.get(pageIndex)?.liked == true) R.string.liked else R.string.like
        )
        this.view!!.findViewById<ImageButton>(R.id.mImageButtonBack)
            .setOnClickListener(PagesClickListener(this, 0))
        this.view!!.findViewById<FrameLayout>(R.id.mFrameLayoutContainer)
            .setOnClickListener(PagesClickListener(this, 1))
        this.view!!.findViewById<LinearLayout>(R.id.mLinnerLayoutContainer)
            .setOnClickListener(ClickTargetListener.dismissInstance)
        // Giving the menu bar its own listener makes it clickable, so taps on it are handled there
        // instead of passing to its parent.
        this.view!!.findViewById<FrameLayout>(R.id.mFrameLayoutMenuBar)
            .setOnClickListener(NoOpClickListener.instance)
        // Slide the menu bar in from the top
        TransitionManager.beginDelayedTransition(
            this.view!!.findViewById<FrameLayout>(R.id.mFrameLayoutMenuBar),
            Slide(48).also { it.setDuration(300L) }
        )
        // The transition is begun before this visibility change so that the change is animated;
        // set after it, the bar would appear at once.
        this.view!!.findViewById<FrameLayout>(R.id.mFrameLayoutMenuBar).visibility = View.VISIBLE
        // Brings the starting page into view in the list.
        this.view!!.findViewById<RecyclerView>(R.id.mRecyclerViewPages).scrollToPosition(pageIndex)
    }

    /**
     * Tab taps switch the list's orientation and the adapter's style; bookmark and like taps pick
     * a request from the icon's selected state, which changes only after the server confirms.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.mLinnerLayoutContents -> {
                // Recolours the two tab labels and shows the contents marker instead of the
                // selected-page marker; the pages branch below is the mirror image.
                this.view!!.findViewById<TextView>(R.id.mTextViewContent).setTextColor(-0x1000000)
                this.view!!.findViewById<TextView>(R.id.mTextViewPages).setTextColor(-0x777778)
                this.view!!.findViewById<ImageView>(R.id.mImageViewContent).visibility       = View.VISIBLE
                this.view!!.findViewById<ImageView>(R.id.mImageViewSelectedPage).visibility  = View.GONE
                viewMode = 2
                this.view!!.findViewById<RecyclerView>(R.id.mRecyclerViewPages).also {
                    // Replacing the layout manager changes the orientation; the adapter then
                    // rebinds all rows with the new viewStyle.
                    it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)
                }
                if (pagesAdapter != null) pagesAdapter!!.viewStyle = viewMode
                pagesAdapter?.notifyDataSetChanged()
            }
            R.id.mLinnerLayoutPages -> {
                this.view!!.findViewById<TextView>(R.id.mTextViewPages).setTextColor(-0x1000000)
                this.view!!.findViewById<TextView>(R.id.mTextViewContent).setTextColor(-0x777778)
                this.view!!.findViewById<ImageView>(R.id.mImageViewSelectedPage).visibility = View.VISIBLE
                this.view!!.findViewById<ImageView>(R.id.mImageViewContent).visibility      = View.GONE
                viewMode = 1
                this.view!!.findViewById<RecyclerView>(R.id.mRecyclerViewPages).also {
                    it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
                }
                if (pagesAdapter != null) pagesAdapter!!.viewStyle = viewMode
                pagesAdapter?.notifyDataSetChanged()
            }
            R.id.mLinnerLayoutBookmark -> {
                if (this.view!!.findViewById<ImageView>(R.id.mImageViewBookmarkIcon).isSelected) {
                    // Here the page position doubles as the page number sent to the server, and
                    // the success callback updates chapters[pageIndex].
                    removeBookmark(pageIndex)
                } else {
                    addBookmark(pageIndex)
                }
            }
            R.id.mLinnerLayoutLike -> {
                if (this.view!!.findViewById<ImageView>(R.id.mImageViewLikeIcon).isSelected) {
                    // A selected like icon sends a GET to remove the like, otherwise a PUT adds
                    // it; both send the issue id and pageIndex, and only onSuccess flips the local
                    // state.
                    val request = ApiClient.getInstance().newGetRequestWithParams(
                        "https://service.example/api/mnsp/v2/article-like",
                        hashMapOf(
                            Pair(getString(R.string.issue_id_key), issueId.toString()),
                            Pair(getString(R.string.page_key),     pageIndex.toString())
                        ),
                        "PagesFragment"
                    )
                    val listener = object : ResponseCallback {
                        override fun onError(error: ApiResponse?) {
                            showAlert(this@PagesFragment, error?.body)
                        }
                        override fun onSuccess(response: JSONObject) {
                            applyLikeState(this@PagesFragment, false)
                            showSuccessAlert(this@PagesFragment, response)
                        }
                    }
                    request.responseType = 2
                    request.callback = listener
                    RequestQueue.getInstance().add(request)
                } else {
                    val request = ApiClient.getInstance().newPutRequestWithParams(
                        "https://service.example/api/mnsp/v2/article-like",
                        hashMapOf(
                            Pair(getString(R.string.issue_id_key), issueId.toString()),
                            Pair(getString(R.string.page_key),     pageIndex.toString())
                        ),
                        "PagesFragment"
                    )
                    val listener = object : ResponseCallback {
                        override fun onError(error: ApiResponse?) {
                            showAlert(this@PagesFragment, error?.body)
                        }
                        override fun onSuccess(response: JSONObject) {
                            applyLikeState(this@PagesFragment, true)
                            showSuccessAlert(this@PagesFragment, response)
                        }
                    }
                    request.responseType = 2
                    request.callback = listener
                    RequestQueue.getInstance().add(request)
                }
            }
            else -> return
        }
    }

    /* Bookmark helpers */
    fun removeBookmark(i: Int, index: Int = pageIndex) {
        // i is the page number sent to the server; index is the chapter position changed on
        // success, defaulting to pageIndex at call time. A failure leaves the model and icon as
        // they were.
        val request = ApiClient.getInstance().newGetRequestWithParams(
            "https://service.example/api/mnsp/v1/bookmark",
            hashMapOf(
                Pair(getString(R.string.issue_id_key),    issueId.toString()),
                Pair(getString(R.string.page_number_key), i.toString())
            ),
            "PagesFragment"
        )
        val listener = object : ResponseCallback {
            override fun onError(error: ApiResponse?) {
                showAlert(this@PagesFragment, error?.body)
            }
            override fun onSuccess(response: JSONObject) {
                // Uses the captured index, so a page change before the response does not redirect
                // the update; the icon still updates only if index is the page shown then.
                applyBookmarkState(this@PagesFragment, false, index)
                showSuccessAlert(this@PagesFragment, response)
            }
        }
        request.responseType = 2
        request.callback = listener
        RequestQueue.getInstance().add(request)
    }

    /**
     * Same as removeBookmark, using PUT instead of GET.
     */
    fun addBookmark(i: Int, index: Int = pageIndex) {
        // Its success marks the chapter at index as bookmarked.
        val request = ApiClient.getInstance().newPutRequestWithParams(
            "https://service.example/api/mnsp/v1/bookmark",
            hashMapOf(
                Pair(getString(R.string.issue_id_key),    issueId.toString()),
                Pair(getString(R.string.page_number_key), i.toString())
            ),
            "PagesFragment"
        )
        val listener = object : ResponseCallback {
            override fun onError(error: ApiResponse?) {
                showAlert(this@PagesFragment, error?.body)
            }
            override fun onSuccess(response: JSONObject) {
                applyBookmarkState(this@PagesFragment, true, index)
                showSuccessAlert(this@PagesFragment, response)
            }
        }
        request.responseType = 2
        request.callback = listener
        RequestQueue.getInstance().add(request)
    }

    /* Max-height dialog */
    override fun onCreateDialog(bundle: Bundle?): Dialog {
        // The reader2 constructor gives kind 0; on show the listener makes the sheet full height,
        // expanded and not draggable.
        val dialog = super.onCreateDialog(bundle)
        dialog.setOnShowListener(BottomSheetShowListener(this))
        return dialog
    }
}
