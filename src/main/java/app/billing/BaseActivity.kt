/*
 * Serves as the base for activities: it applies the stored language to the context before the
 * activity is created, and implements the fragment callback interface so attached fragments can
 * show or hide loading, alerts and the keyboard through it. Opening an issue, a deep link or a URL
 * first needs a network check, and a snackbar is shown when offline. Each dialog method builds a
 * new dialog whose button calls an empty open hook that subclasses override. The loading dialog is
 * built once and reused, and the locale preferences live in a shared holder filled on first use.
 */
package app.billing

import android.app.ActivityOptions
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.belrinor.mundoplus.R
import com.belrinor.mundoplus.v2.issue.ui.IssueActivity
import deeplink.DeepLinkRouter
import androidx.appcompat.app.AppCompatActivity

/**
 * Implements BaseFragment.ActivityCallbacks, which BaseFragment.onAttach requires of its host, so
 * fragments reach the loading, alert, retry and keyboard methods below.
 */
abstract class BaseActivity : AppCompatActivity(), BaseFragment.ActivityCallbacks {
    /**
     * Created on the first showLoading call and kept for reuse; hideLoading only dismisses it.
     */
    var loadingDialog: Dialog? = null
    /**
     * Not assigned in this class; while it is null, trackUserProperties sends nothing.
     */
    var analytics: FirebaseAnalytics? = null
    override fun attachBaseContext(newBase: Context) {
        // Fills the shared holder only when it is empty, so later activities reuse the instance
        // already stored there.
        if (language.LanguageHolder.localePreferences == null) {
            language.LanguageHolder.localePreferences =
                app.account.LocalePreferences.getInstance(
                    newBase
                )
        }

        val localePrefs: app.account.LocalePreferences? = language.LanguageHolder.localePreferences
        // Falls back to the fixed code "mn" when no preferences are available; the chosen code
        // also becomes the process-wide default locale.
        val lang: String = localePrefs?.getLocale() ?: "mn"
        val myLocale = java.util.Locale(lang)
        java.util.Locale.setDefault(myLocale)
        val res: Resources = newBase.resources
        // Copies the base configuration so only its locale changes, then wraps the context with
        // it; resources resolved through this activity therefore use the stored language.
        val config: android.content.res.Configuration = Configuration(res.configuration)
        config.setLocale(myLocale)
        val contextN = newBase.createConfigurationContext(config)
        super.attachBaseContext(contextN)

    }

    /**
     * On API 23 and above, Wi-Fi or Ethernet on the active network counts as online, cellular only
     * when wifiOnly is false, and any other transport gives false; for example wifiOnly = true on
     * a cellular-only phone returns false. Older versions use activeNetworkInfo.isConnected and
     * ignore wifiOnly.
     */
    fun isNetworkAvailable(wifiOnly: Boolean = false): Boolean {
        val connectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager
        var result = false
        if (Build.VERSION.SDK_INT >= 23) {
            val networkCapabilities = connectivityManager.activeNetwork
            if (networkCapabilities != null) {

                connectivityManager.getNetworkCapabilities(networkCapabilities)?.also { networkCapabilities ->
                    result = when {
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                        wifiOnly == false && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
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
     * When offline, the snackbar is anchored to clickedView, or to sharedView when clickedView is
     * null.
     */
    fun openIssue(clickedView: View?, issueId: Int, sharedView: View) {
        if (isNetworkAvailable()) {
            val intent = Intent(this, IssueActivity::class.java).apply {
                // The issue id travels under a key read from string resources, so the receiving
                // screen has to look it up with that same key.
                putExtra(getString(R.string.issue_id_key), issueId)
            }
            // The shared element transition is named by the transition_cover string; the target
            // screen needs a view with that same transition name for the animation to match.
            val options = ActivityOptions.makeSceneTransitionAnimation(
                this, sharedView, getString(R.string.transition_cover)
            )
            startActivity(intent, options.toBundle())
        } else {
            showSnackbar(clickedView ?: sharedView, getString(R.string.no_internet_connection))
        }
    }

    /**
     * Builds a fresh dialog on each call; its button runs onAlertConfirmed, which subclasses
     * override to react.
     */
    fun showAlertDialog(description: String, buttonText: String, cancelable: Boolean) {
        app.dialogs.SuccessDialog(this).run {
            this.cancelable = cancelable
            setDescription(description)
            setButtonText(buttonText)
            setButtonClickListener {
                onAlertConfirmed()
            }
            build().show()
        }
    }

    /**
     * Empty by default, so the alert button triggers nothing beyond the dialog's own handling.
     */
    open fun onAlertConfirmed() {
    }

    /**
     * Reads the stored language again after super.onCreate, writes it back through the holder's
     * preferences and makes it the default locale once more.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val localePrefs: app.account.LocalePreferences =
            app.account.LocalePreferences.requireInstance()
        val lang: String = localePrefs.getLocale()
        if (language.LanguageHolder.localePreferences == null) {
            language.LanguageHolder.localePreferences =
                app.account.LocalePreferences.getInstance(
                    this
                )
        }
        val localePrefsNew: app.account.LocalePreferences? = language.LanguageHolder.localePreferences
        localePrefsNew?.setLocale(lang)
        val myLocale = java.util.Locale(lang)
        java.util.Locale.setDefault(myLocale)
        val res: Resources = resources
        val conf: android.content.res.Configuration = Configuration(res.configuration)
        conf.setLocale(myLocale)
        val contextN = createConfigurationContext(conf)


    }

    /**
     * Same dialog as showAlertDialog, but its button runs onRetryConfirmed instead.
     */
    fun showRetryDialog(description: String, buttonText: String, cancelable: Boolean) {
        app.dialogs.SuccessDialog(this).run {
            this.cancelable = cancelable
            setDescription(description)
            setButtonText(buttonText)
            setButtonClickListener {
                onRetryConfirmed()
            }
            build().show()
        }
    }

    open fun onRetryConfirmed() {
    }

    /**
     * Skipped entirely while the activity is finishing, so no dialog opens on a closing screen;
     * the main button runs onConfirmed and the cancel button calls no hook.
     */
    fun showConfirmDialog(description: String, buttonText: String, cancelable: Boolean) {
        if (!isFinishing) {
            app.dialogs.WarningDialog(this).run {
                this.cancelable = cancelable
                setDescription(description)
                setButtonText(buttonText)
                setOnButtonClickListener { onConfirmed() }
                setCancelClickListener {
                }
                build().show()
            }
        }
    }

    open fun onConfirmed() {
    }

    /**
     * Same as showConfirmDialog except that the main button runs onOptionConfirmed.
     */
    fun showOptionDialog(description: String, buttonText: String, cancelable: Boolean) {
        if (!isFinishing) {
            app.dialogs.WarningDialog(this).run {
                this.cancelable = cancelable
                setDescription(description)
                setButtonText(buttonText)
                setOnButtonClickListener { onOptionConfirmed() }
                setCancelClickListener {
                }
                build().show()
            }
        }
    }

    open fun onOptionConfirmed() {
    }

    /**
     * User id, name and email are sent only for a logged-in user; the device code is sent in every
     * case. Each call is skipped while analytics is null.
     */
    fun trackUserProperties() {
        if (app.account.UserPrefs.requireInstance().isLogged()) {
            analytics?.setUserId(app.account.UserPrefs.requireInstance().getId().toString())

            analytics?.setUserProperty(
                "user_name",
                app.account.UserPrefs.requireInstance().getName()
            )

            analytics?.setUserProperty(
                "user_email",
                app.account.UserPrefs.requireInstance().getEmail()
            )
        }
        analytics?.setUserProperty(
            getString(R.string.device_id_key),
            app.account.DeviceInfoPreferences.requireInstance().getCode()
        )

    }

    /**
     * The dialog is marked cancelable and its click listener is empty, so taps on it trigger
     * nothing.
     */
    override fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = app.dialogs.LoadingDialog(this).run {
                cancelable = true
                setLoadingClickListener { }
                build()
            }
        }

        // Later calls show the same instance again instead of building a second dialog.
        loadingDialog?.show()
    }

    /**
     * The snackbar text is left empty. The description is shown through the inflated belrinor_alert
     * view placed first in the layout. The background is made transparent and padding removed so
     * only that view is visible.
     */
    fun showSnackbar(clickedView: View?, description: String) {
        // A positive duration is taken as milliseconds, so the bar stays about two seconds;
        // clickedView must be non-null here.
        val snackbar =
            com.google.android.material.snackbar.Snackbar.make(
                clickedView!!,
                "",
                2000
            )
        // Inflated without a parent, then inserted ahead of the snackbar's own content.
        val alertView = layoutInflater.inflate(R.layout.belrinor_alert, null)
        snackbar.view.setBackgroundColor(Color.TRANSPARENT)
        val snackBarLayout = snackbar.view as com.google.android.material.snackbar.Snackbar.SnackbarLayout
        snackBarLayout.setPadding(0, 0, 0, 0)
        val mTextAlertTitle = alertView.findViewById<TextView>(R.id.mTextViewAlertTitle) as TextView
        mTextAlertTitle.text = description
        snackBarLayout.addView(alertView, 0)
        snackbar.show()
    }

    /**
     * Does nothing when a network is available; it only reports the offline case.
     */
    fun retryInternetConnection(view: View) {
        if (!isNetworkAvailable()) {
            showSnackbar(view, getString(R.string.no_internet_connection))
        }
    }

    /**
     * Needs a focused view for its window token; with no focus the keyboard is left as it is.
     */
    override fun hideKeyboard() {
        this.currentFocus?.also { view ->
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Routing happens only when online; otherwise the no-connection snackbar is anchored to
     * clickedView.
     */
    fun openDeepLink(clickedView: View, deeplink: String) {
        if (isNetworkAvailable()) {
            DeepLinkRouter(
                this,
                deeplink
            ).routeToTarget()
        } else {
            showSnackbar(clickedView, getString(R.string.no_internet_connection))
        }
    }

    /**
     * Same check as openDeepLink; package_name is passed to DeepLinkRouter unchanged.
     */
    fun openUrl(clickedView: View, url: String, package_name: Boolean) {
        if (isNetworkAvailable()) {
            DeepLinkRouter(
                this,
                url,
                package_name,
            ).routeToTarget()
        } else {
            showSnackbar(clickedView, getString(R.string.no_internet_connection))
        }
    }

    /**
     * Fragments reach showAlertDialog through ActivityCallbacks; the dialog's button then calls
     * this activity's onAlertConfirmed.
     */
    override fun showAlert(
        description: String,
        buttonText: String,
        cancelable: Boolean
    ) {
        showAlertDialog(
            description,
            buttonText,
            cancelable
        )
    }

    override fun showRetry(
            description: String,
            buttonText: String,
            cancelable: Boolean
    ) {
        showRetryDialog(
            description,
            buttonText,
            cancelable
        )
    }

    /**
     * Only dismisses: the instance stays in loadingDialog, so the next showLoading shows it again.
     * Does nothing if showLoading never ran.
     */
    override fun hideLoading() {
        loadingDialog?.dismiss()
    }
}
