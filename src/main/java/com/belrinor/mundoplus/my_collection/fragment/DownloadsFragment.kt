/*
 * Shows the downloaded issues kept in library preferences as a grid, with an edit toggle and a
 * delete confirmation. onCreateView builds the view binding by hand and throws if a required child
 * view is missing. onViewCreated reads every library entry, parses each one as JSON into a
 * Magazine, drops duplicate ids and fills the shared items list the adapter draws from. Tapping
 * the title flips edit mode and pushes it to the adapter. The binding can only be used between
 * onCreateView and onDestroyView.
 */
package com.belrinor.mundoplus.my_collection.fragment

import app.account.DeviceInfoPreferences
import app.account.LibraryPreferences
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import article.ui.DownloadV2Adapter
import app.billing.BaseFragment
import app.collection.DismissDownloadDialogAction
import app.collection.RemoveDownloadAction
import com.belrinor.mundoplus.R
import com.belrinor.mundoplus.v2.issue.ui.IssueActivity
import com.belrinor.mundoplus.v2.publication.ui.PublicationActivity
import app.databinding.LinearRecyclerBinding
import app.dialogs.ActionClickListener
import app.dialogs.ConfirmDialog
import app.magazine7.MinifiedIssue as Magazine
import org.json.JSONObject

class DownloadsFragment : BaseFragment(), View.OnClickListener {

    companion object {
        const val noIssueId = 0
    }

    private var _binding: LinearRecyclerBinding? = null
    /**
     * Throws if read after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!

    /**
     * Holds the last confirm dialog created by onIssueDelete.
     */
    @JvmField var dialog: Dialog? = null

    /**
     * Starts false, is flipped by onClick and is copied into the adapter each time.
     */
    private var editMode = false

    lateinit var adapter: DownloadV2Adapter
    /**
     * A snapshot of all library preference entries; each value is read as a JSON string.
     */
    private var downloads: Map<String, *> = LinkedHashMap<String, Any?>()

    /**
     * The same list object is handed to the adapter, so it is filled in place and then followed by
     * a notify call.
     */
    @JvmField var items = ArrayList<Magazine>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_downloads, container, false)
        val layout = view as LinearLayout
        // Id of the child view looked up last, reported if it is missing
        var missingId = 2131362449
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362449)
        // The lookups are nested. The first view not found leaves its id in missingId, and the
        // code falls through to the throw below.
        if (recyclerView != null) {
            missingId = R.id.mTextViewEdit
            val editText = ViewBindings.findChildViewById<TextView>(view, R.id.mTextViewEdit)
            if (editText != null) {
                missingId = R.id.mTextViewSelectAll
                val selectAllText = ViewBindings.findChildViewById<TextView>(view, R.id.mTextViewSelectAll)
                if (selectAllText != null) {
                    // The root LinearLayout fills two of the binding's slots.
                    _binding = LinearRecyclerBinding(layout, layout, recyclerView, editText, selectAllText)
                    return binding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding on to a destroyed view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        downloads = LibraryPreferences.getInstance().all

        // The list area is hidden when there are no library entries at all.
        binding.secondLayout.visibility = if(downloads.isNotEmpty()) View.VISIBLE else View.GONE

        adapter = DownloadV2Adapter(items, editMode, object: DownloadV2Adapter.DownloadV2Listener{
            override fun onIssueSelected(issueId: Int) {
                // An id that is a key in the library preferences opens PublicationActivity. Any
                // other id opens IssueActivity, both under issue_id_key.
                if (LibraryPreferences.getInstance().prefs.contains(issueId.toString())) {
                    val intent = Intent(requireContext(), PublicationActivity::class.java)
                    intent.putExtra(getString(R.string.issue_id_key), issueId)
                    startActivity(intent)
                } else {
                    val issueIntent = Intent(requireContext(), IssueActivity::class.java)
                    issueIntent.putExtra(getString(R.string.issue_id_key), issueId)
                    startActivity(issueIntent)
                }
            }

            // The confirm button runs RemoveDownloadAction for this issueId. Cancel runs
            // DismissDownloadDialogAction. Each is wrapped with the dialog in an
            // ActionClickListener.
            override fun onIssueDelete(issueId: Int, title: String) {
                val message =
                    getString(R.string.are_you_sure_about_delete, title)
                val confirmDialog = ConfirmDialog(requireActivity())
                confirmDialog.setTitle(title)
                confirmDialog.mTextViewDescription.text = message
                confirmDialog.mButtonConfirm.text = getString(R.string.yes)
                confirmDialog.mButtonCancel.text = getString(R.string.no)
                confirmDialog.cancelable = true
                confirmDialog.mButtonConfirm.setOnClickListener(ActionClickListener(RemoveDownloadAction(this@DownloadsFragment, issueId), confirmDialog))
                confirmDialog.mButtonCancel.setOnClickListener(ActionClickListener(DismissDownloadDialogAction(this@DownloadsFragment), confirmDialog))
                dialog = confirmDialog.create()
                dialog?.show()
            }

        })
        val deviceInfoPreferences = DeviceInfoPreferences.getInstance()
        // The grid has 3 columns on tablets and 2 otherwise.
        val tabSize = if (deviceInfoPreferences.isTablet()) 3 else 2
        val layoutManager = GridLayoutManager(requireContext(), tabSize)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        // Clearing first stops entries from doubling when the view is created again.
        items.clear()
        downloads.forEach {
            // A value that is not a String throws ClassCastException, and malformed JSON throws
            // JSONException, which stops the whole fill.
            val value = it.value as String
                val builder = Magazine.Builder(null, 1)
                builder.update(JSONObject(value))
                val magazine = builder.build()

                var addItem = true

                // A linear scan for the same id, so the first entry met with a given id wins and
                // later ones are skipped.
                for (issue in items) {
                    if (issue.id == magazine.id) {
                        addItem = false
                        break
                    }
                }

                if (addItem) {
                    items.add(magazine)
                }
        }

        adapter.notifyDataSetChanged()

        // onClick acts only when the clicked view's id is R.id.mTextViewEdit.
        binding.titleText.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.mTextViewEdit -> {
                editMode = !editMode
                // Leaving edit mode restores the "edit" text and a blue color. Entering it shows
                // "Done" and leaves the color as it is.
                if (!editMode) {
                    binding.titleText.text = getString(R.string.edit)
                    binding.titleText.setTextColor(Color.parseColor("#0066D5"))
                } else {
                    binding.titleText.text = getString(R.string.Done)
                }

                adapter.editMode = editMode
                adapter.notifyDataSetChanged()
            }
        }
    }

}
