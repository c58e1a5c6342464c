/*
 * Shows the issues saved in LibraryPreferences as a list and handles taps and deletes from it.
 * onCreate inflates the layout and attaches a DownloadsAdapter to the issues list. It then parses
 * each stored JSON string into an issue, skips repeated ids and notifies the adapter. Tapping an
 * issue opens LockedPublicationActivity or IssueActivity, depending on whether its id is a stored
 * key, and deleting asks for confirmation first.
 */
package com.belrinor.mundoplus.library.ui

import app.account.LibraryPreferences
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import article.ui.DownloadsAdapter
import app.billing.BaseActivity
import com.belrinor.mundoplus.R
import com.belrinor.mundoplus.v2.issue.ui.IssueActivity
import com.belrinor.mundoplus.v2.lockedPublication.ui.LockedPublicationActivity
import app.databinding.PairRecyclerBinding
import library.CancelClickListener
import library.RemoveItemClickListener
import app.magazine7.MinifiedIssue as Magazine
import org.json.JSONObject

class MyLibraryActivity : BaseActivity() {

    lateinit var binding : PairRecyclerBinding
    lateinit var adapter : DownloadsAdapter
    /**
     * The list handed to the adapter; onCreate clears and refills it, then notifies the adapter.
     */
    @JvmField var issues = ArrayList<Magazine>()
    /**
     * Snapshot of all LibraryPreferences entries, taken once in onCreate; onResume does not reload
     * it.
     */
    var libraryItems: Map<String, *> = mutableMapOf<String, Any>()

    companion object {
        const val NO_ID = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_my_library, null, false)
        val layout = view as CoordinatorLayout
        // If no view with that id exists, this throws NullPointerException naming the resource
        // instead of failing later.
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362449)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362449))
        val binding = PairRecyclerBinding(layout, layout, recyclerView)
        this.binding = binding
        setContentView(layout)

        val supportActionBar = supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        title = getString(R.string.my_library)

        libraryItems = LibraryPreferences.getInstance().all

        adapter = DownloadsAdapter(issues, false, object : DownloadsAdapter.DownloadsListener {
            override fun onSelectionChanged(position: Int, issueId: Int, selected: Boolean) {

            }

            override fun onIssueSelected(issueId: Int) {
                // Opening an issue whose id is a key in LibraryPreferences goes to
                // LockedPublicationActivity; any other id goes to IssueActivity, both under
                // issue_id_key.
                if (LibraryPreferences.getInstance().prefs.contains(issueId.toString())) {
                    with(Intent(this@MyLibraryActivity, LockedPublicationActivity::class.java)) {
                        putExtra(getString(R.string.issue_id_key), issueId)
                        this@MyLibraryActivity.startActivity(this)
                    }
                } else {
                    with(Intent(this@MyLibraryActivity, IssueActivity::class.java)) {
                        putExtra(getString(R.string.issue_id_key), issueId)
                        this@MyLibraryActivity.startActivity(this)
                    }
                }
            }

            override fun onIssueDelete(issueId : Int, title : String) {
                // The dialog is cancellable, so back dismisses it without deleting anything; only
                // the Yes button carries the issue id.
                val builder = AlertDialog.Builder(this@MyLibraryActivity)
                builder.setMessage(getString(R.string.are_you_sure_about_delete, title))
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.yes), RemoveItemClickListener(this@MyLibraryActivity, issueId))
                    .setNegativeButton(getString(R.string.no), CancelClickListener.instance)
                val alertDialog = builder.create()
                alertDialog.show()
            }
        })
        binding.recyclerView.adapter = adapter
        issues.clear()

        // Every stored value must be a JSON string: a non-string value throws ClassCastException
        // at the cast, and invalid JSON throws JSONException when parsed.
        for ((_, value) in libraryItems) {
            val json = value as String
            val magazineBuilder = Magazine.Builder(null, 1)
            magazineBuilder.update(JSONObject(json))
            val issue = magazineBuilder.build()
            // An entry whose id is already in the list is skipped, so the first one iterated wins;
            // entries with ids 4, 9 and 4 give two issues.
            if (issues.none { it.id == issue.id })
                issues.add(issue)
        }
        // The list was filled after the adapter was attached, so the adapter has to be told to
        // redraw.
        adapter.notifyDataSetChanged()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.library_menu, menu)
        return true
    }

    override fun onResume() {
        super.onResume()
        // binding is assigned in onCreate, which always runs before onResume, so the lateinit
        // field is initialized here.
        val rootLayout = binding.mCoordinatorLayout
        retryInternetConnection(rootLayout)
    }
}
