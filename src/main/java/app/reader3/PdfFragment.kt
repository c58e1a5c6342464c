/*
 * Shows one PDF page. onCreate reads the position, URL, cookies, issue id and fit-width flag, then
 * builds an OkHttp client with a CookieInterceptor given this fragment. onViewCreated asks
 * DownloadManager where the file lives. If the file is already there, its file URL goes straight
 * to the host's PageLoader. Otherwise a download request carrying a PageLoadCallback is queued.
 */
package app.reader3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.net.ApiClient
import com.belrinor.mundoplus.R
import okhttp3.OkHttpClient
import queue.RequestQueue
import java.io.File
import kotlinx.android.synthetic.main.fragment_pdf.view.*
import loader.PageLoader
import app.download.DownloadManager
import app.book.ReaderCookie

class PdfFragment : Fragment() {

    companion object {
        val TAG: String = PdfFragment::class.java.simpleName
    }

    /**
     * position, cookies and fitWidth are public fields, so the CookieInterceptor and
     * PageLoadCallback that receive this fragment can reach them.
     */
    @JvmField var position = 1
    private var url = ""
    @JvmField var cookies = ArrayList<ReaderCookie>()
    lateinit var pageLoader: PageLoader
    private var issueId = 0
    @JvmField var fitWidth = false
    private lateinit var httpClient: OkHttpClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        position = arguments?.getInt(getString(R.string.position_key), 1) ?: 1

        url = arguments?.getString(getString(R.string.url_key), "") ?: ""

        cookies = arguments?.getSerializable("Cookie") as ArrayList<ReaderCookie>

        issueId = arguments?.getInt(getString(R.string.issue_id_key), 0) ?: 0
        fitWidth = arguments?.getBoolean(getString(R.string.fit_key), false) ?: false
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(CookieInterceptor(this@PdfFragment))
        // Built in onCreate so the client exists before onViewCreated may queue a download with
        // it.
        httpClient = builder.build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pdf, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (requireView().mFrameLayout as FrameLayout).tag = position
        val parts = DownloadManager.getInstance().getFileLocation(issueId, url)
        val outputFile = File(parts[0], parts[1])
        val encodedPdfFileName = "file://${parts[0]}/${parts[1]}"
        when {
            outputFile.exists() -> {
                requireView().findViewById<FrameLayout>(R.id.mLoading)?.visibility = View.GONE
                // A file already on disk skips the download, hides the spinner and hands the file
                // straight to the loader with the fit-width flag.
                pageLoader.onPdfReady(position, encodedPdfFileName, fitWidth)
            }
            else -> {
                // Download the file first; the callback hands it to the page loader
                val request = ApiClient.getInstance().newDownloadRequest(url, parts[0], parts[1], httpClient, TAG)
                // The callback gets the same file URL the existing-file branch would have passed.
                request.loadCallback = PageLoadCallback(this, encodedPdfFileName)
                RequestQueue.getInstance().add(request)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement PageLoader.
        pageLoader = context as PageLoader
    }
}
