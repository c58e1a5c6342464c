package app.billing

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.fragment.app.o_2

abstract class BaseFragment : o_2() {

    var listener: ActivityCallbacks? = null

    /**
     * Drops the listener so later loading calls become no-ops instead of reaching a stale host.
     */
    override fun R() {
        S = true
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

    /**
     * wifiOnly only excludes cellular, and ethernet still counts. On API 23+ the answer reflects
     * the active network's transport, not whether it reaches the internet. Older versions use
     * activeNetworkInfo.isConnected.
     */
    fun isNetworkAvailable(wifiOnly: Boolean = false): Boolean {
        val connectivityManager =
            k()?.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager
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

    /**
     * The context must implement ActivityCallbacks. Anything else fails fast with
     * ClassCastException.
     */
    override fun L(context: Context) {
        super.L(context)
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
     * Both return null and do nothing while no listener is attached.
     */
    fun dismissLoading() = listener?.hideLoading()

    fun showLoadingDialog() = listener?.showLoading()
}
