/*
 * Gives fragments a link to their host activity: onAttach keeps the host as an ActivityCallbacks
 * listener and onDetach clears it. The loading helpers forward to the host only while the fragment
 * is attached and do nothing otherwise. The network check follows the activity's rules but works
 * from the fragment's context.
 */
package app.billing

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    /**
     * Null before onAttach and after onDetach; callers use safe calls, so a detached fragment's
     * requests are dropped.
     */
    var listener: ActivityCallbacks? = null

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface ActivityCallbacks {
        fun showLoading()
        fun hideLoading()
        fun hideKeyboard()
        fun showAlert(
            description: String,
            buttonText: String,
            cancelable: Boolean
        )
        fun showRetry(
                description: String,
                buttonText: String,
                cancelable: Boolean
        )
    }

    fun isNetworkAvailable(wifiOnly: Boolean = false): Boolean {
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE)
                    // Returns false when the fragment has no context, as before attach or after
                    // detach.
                    as? ConnectivityManager ?: return false
        var result = false
        if (Build.VERSION.SDK_INT >= 23) {
            val networkCapabilities = connectivityManager.activeNetwork
            if (networkCapabilities != null) {

                connectivityManager.getNetworkCapabilities(networkCapabilities)?.also { networkCapabilities ->
                    result = when {
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                        wifiOnly == false && networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR
                        ) -> true
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                        else -> false
                    }
                }
            }
        } else {
            connectivityManager.activeNetworkInfo?.run {
                result = isConnected
            }
        }
        return result
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement ActivityCallbacks fails at attach with a
        // ClassCastException, so hosting activities need BaseActivity or their own implementation.
        if (context is ActivityCallbacks) {
            listener = context
        } else {
            throw java.lang.ClassCastException(
                context.toString()
                        + " must implement OnListener."
            )
        }
    }

    /**
     * Yields null rather than Unit when no listener is set.
     */
    fun dismissLoading() = listener?.hideLoading()

    fun showLoadingDialog() = listener?.showLoading()
}
