/*
 * Lets the user pick magazines to follow after choosing a language from a spinner. Choosing a
 * language sends a POST request, and the JSON reply refills the shared magazines list that the
 * RecyclerView adapter shows. Tapping a row flips that magazine's isFeatured flag and recounts the
 * selection. The binding is set in onCreateView and used with !! in onViewCreated, so that order
 * matters. It is cleared in onDestroyView, and the network callback checks it so a late reply is
 * ignored.
 */
package app.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.belrinor.mundoplus.R
import app.account.DeviceInfoPreferences
import app.billing.BaseFragment
import app.databinding.SpinnerTextBinding
import app.magazine7.MinifiedIssue as Issue
import app.magazine4.MagazineInfo as Magazine
import app.magazines.MagazinesToFollowAdapter
import app.net.ApiClient
import network.ResponseCallback
import queue.RequestQueue
import response.ApiResponse
import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as the spinner's own selection listener, so each language choice comes back through
 * onItemSelected.
 */
class MagazinesToFollowFragment : BaseFragment(), AdapterView.OnItemSelectedListener {
    private var adapter: MagazinesToFollowAdapter? = null
    private var binding: SpinnerTextBinding? = null
    /**
     * The list is cleared and refilled in place rather than replaced, so the instance passed to
     * the adapter in onViewCreated stays the one being filled.
     */
    @JvmField var magazines: ArrayList<Magazine> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_magazines_to_follow, container, false)
        // id always holds the last ID looked up, so when a lookup fails the exception below names
        // exactly the view that was missing.
        var id = R.id.mRecyclerView
        val mRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
        if (mRecyclerView != null) {
            id = R.id.mSpinner
            val mSpinner = ViewBindings.findChildViewById<Spinner>(view, id)
            if (mSpinner != null) {
                id = R.id.mTextViewSubtitle
                val mTextViewSubtitle = ViewBindings.findChildViewById<TextView>(view, id)
                if (mTextViewSubtitle != null) {
                    id = R.id.mTextViewSelectionCount
                    val mTextViewSelectionCount = ViewBindings.findChildViewById<TextView>(view, id)
                    if (mTextViewSelectionCount != null) {
                        // The binding is built only when all four child views exist, and it is
                        // stored before the root view is returned.
                        return SpinnerTextBinding(
                            view as CoordinatorLayout,
                            mRecyclerView,
                            mSpinner,
                            mTextViewSubtitle,
                            mTextViewSelectionCount
                        ).also {
                            binding = it
                        }.getRoot()
                    }
                }
            }
        }
        val missingId = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onDestroyView() {
        // Nulling the binding here is what lets loadCategories tell that a reply arrived after the
        // view was gone.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = MagazinesToFollowAdapter(magazines, object : MagazinesToFollowAdapter.OnMagazineClickListener {
            override fun onItemClick(position: Int) {
                // The count is rebuilt by scanning the whole list on every tap. For example, with
                // 5 magazines of which 2 are featured, tapping an unfeatured one gives 3 of 5.
                magazines.get(position).isFeatured = !magazines.get(position).isFeatured
                adapter?.notifyItemRangeChanged(position, 1)
                // update the selection count
                var selectionCount = 0
                for (mag in magazines) {
                    if (mag.isFeatured) {
                        selectionCount++
                    }
                }
                binding!!.mTextViewSelectionCount.setText(
                    getString(R.string.selection_count, selectionCount, magazines.size)
                )
            }
        })
        val mRecyclerView = getView()?.findViewById<View>(R.id.mRecyclerView) as RecyclerView
        mRecyclerView.setAdapter(adapter)
        // Once the adapter below is set, selecting an entry, including the spinner's initial one,
        // starts loadCategories through onItemSelected.
        binding!!.mSpinner.setOnItemSelectedListener(this)
        // populate the spinner adapter
        if (getContext() != null) {
            val arrayAdapter = ArrayAdapter.createFromResource(
                getContext()!!,
                R.array.locales_display_name, R.layout._spinner_item
            )
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding!!.mSpinner.setAdapter(arrayAdapter)
        }
    }

    /**
     * Sends the chosen language as a single form parameter, then rebuilds the magazine list and
     * the title, subtitle and count texts from the reply's data object.
     */
    private fun loadCategories(language: String) {
        val params = hashMapOf(
            Pair(getString(R.string.language_key), language)
        )

        val request = ApiClient.getInstance().newPostRequestWithParams(
            "https://magazines.example/api/mnsp/v1/setup/following/categories",
            params,
            TAG
        )
        val listener: ResponseCallback = object : ResponseCallback {
            override fun onSuccess(response: JSONObject?) {
                // An answer that arrives after the view is gone (binding is null) is dropped.
                val data = if (response == null || binding == null) null else response.optJSONObject(getString(R.string.data_key))
                if (data == null) return

                // Old entries are removed only after a usable data object has arrived, so a
                // rejected reply leaves the previous list on screen.
                magazines.clear()
                response?.optInt(getString(R.string.min_selection_count_key))
                (getView()?.findViewById<View>(R.id.mTextViewTitle) as TextView)
                    .setText(data.optString(getString(R.string.title_key)))
                binding!!.mTextViewSubtitle.setText(data.optString(getString(R.string.description_key)))
                var selectionCount = 0
                // A missing items array is treated as empty, which yields an empty list and a
                // count of 0 of 0.
                val items = data.optJSONArray(getString(R.string.items_key)) ?: JSONArray()
                var i = 0
                val len = items.length()
                while (i < len) {
                    val item = items.optJSONObject(i)
                    val issues = ArrayList<Issue>()
                    val issuesData = item?.optJSONArray("items") ?: JSONArray()
                    var j = 0
                    val len2 = issuesData.length()
                    while (j < len2) {
                        val issue = issuesData.optJSONObject(j)
                        val cover = issue?.optJSONObject("cover")
                        // Both cover sizes are read, and the Issue gets the md URL on tablets and
                        // the sm URL otherwise; a missing cover gives empty strings.
                        val coverUrl = cover?.optString("sm") ?: ""
                        val coverUrlMedium = cover?.optString("md") ?: ""
                        issues.add(
                            Issue(
                                issue?.optInt("id") ?: 0,
                                issue?.optString("title") ?: "",  // title
                                issue?.optString("name") ?: "",  // name
                                issue?.optString("description") ?: "",  // description
                                (if (DeviceInfoPreferences.getInstance().isTablet()) coverUrlMedium else coverUrl),  // coverUrl
                                issue?.optString("deep_link") ?: "",  // deep_link
                                0,
                                issue?.optDouble("size") ?: 0.0,  // size
                                false
                            )
                        )
                        j++
                    }
                    val magazine = Magazine(
                        item?.getInt("id") ?: 0,
                        item?.optString("name") ?: "",  // name
                        item?.optString("publisher_name") ?: "",  // publisher_name
                        item?.optString("description") ?: "",  // description
                        item?.optBoolean("is_followed") ?: false,  // is_followed
                        item?.optJSONObject("logo")?.optString("sm") ?: "",  // logoUrl
                        issues
                    )
                    // The count uses the isFeatured flag of the built magazine, the same flag that
                    // onItemClick toggles.
                    if (magazine.isFeatured) selectionCount++
                    magazines.add(magazine)
                    i++
                }
                // Every index of items adds exactly one magazine, so items.length() equals
                // magazines.size here. For example, 8 items with 3 featured gives the arguments 3
                // and 8.
                binding!!.mTextViewSelectionCount.setText(
                    getString(R.string.selection_count, selectionCount, items.length())
                )
                // The whole list has been replaced, so the adapter is told to redraw everything
                // rather than a range.
                adapter?.notifyDataSetChanged()
            }

            override fun onError(error: ApiResponse?) {}
        }

        // The response type and callback are set before the request is queued, so the queue sees
        // the finished request.
        request.responseType = 2
        request.callback = listener
        RequestQueue.getInstance().add(request)
    }

    /**
     * Padding is removed from the selected entry's view before loading. Positions 0 to 4 map to
     * language string resources in the same order as the spinner array, and any other position
     * returns without a request.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        view?.setPadding(0, 0, 0, 0)
        (view as TextView).setPadding(0, 0, 0, 0)
        val language = when (position) {
            0 -> getString(R.string.en)
            1 -> getString(R.string.mn)
            2 -> getString(R.string.ja)
            3 -> getString(R.string.zh)
            4 -> getString(R.string.ru)
            else -> return
        }

        loadCategories(language)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    companion object {
        /**
         * Passed with each request built in loadCategories.
         */
        @JvmField val TAG: String? = MagazinesToFollowFragment::class.java.getSimpleName()
    }
}
