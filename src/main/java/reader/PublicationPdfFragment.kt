package reader

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.belrinor.mundoplus.R

import app.net.ApiClient
import app.reader.Cookie
import app.reader3.CookieInterceptor
import app.download.DownloadManager
import okhttp3.OkHttpClient
import loader.PageLoader
import queue.RequestQueue

import java.io.File

class PublicationPdfFragment : Fragment() {
    private var url: String = ""
    @JvmField var position: Int = 0
    lateinit var pageLoader: PageLoader
    private var issueId: Int = 0
    @JvmField var fitToWidth: Boolean = false
    @JvmField var cookies = ArrayList<Cookie>()
    private lateinit var okHttpClient: OkHttpClient

    companion object {
        private val TAG = PublicationPdfFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        position = arguments?.getInt(getString(R.string.position_key), 1) ?: 1
        val urlKey = arguments?.getString(getString(R.string.url_key), "")
        url = urlKey ?: ""
        cookies = arguments?.getSerializable("Cookie") as ArrayList<Cookie>
        issueId = arguments?.getInt(getString(R.string.issue_id_key), 0) ?: 0
        fitToWidth = arguments?.getBoolean(getString(R.string.fit_key), false) ?: false

        val builder = OkHttpClient.Builder()
        // Building the client in onCreate means it exists before onViewCreated queues any
        // download.
        builder.addInterceptor(CookieInterceptor(this))
        okHttpClient = builder.build()
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        getView()?.findViewById<FrameLayout>(R.id.mFrameLayout)!!.tag = position

        // Checks if pdf is already downloaded or not
        val path = DownloadManager.getInstance().getFileLocation(issueId, url)

        val downloadFile = File(path[0], path[1])
        val pdfUri = "file://" + path[0] + "/" + path[1]
        if (downloadFile.exists()) {
            getView()?.findViewById<FrameLayout>(R.id.mLoading)?.visibility = View.GONE
            pageLoader.showPdf(position, pdfUri, fitToWidth)
        } else {
            // Fetch the pdf from server
            val request = ApiClient.getInstance().newDownloadRequest(url, path[0], path[1], okHttpClient, TAG)
            // The callback receives this fragment and the same uri that the existing-file branch
            // passes to showPdf.
            request.loadCallback = PageLoadCallback(this, pdfUri)
            RequestQueue.getInstance().add(request)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement PageLoader, or this cast throws ClassCastException.
        this.pageLoader = context as PageLoader
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_pdf, container, false)!!


}
