/*
 * The launcher screen. onCreate stores the screen size and migrates settings from SsidPreferences
 * into ApplicationPreferences once. After a two-second timer it gets a device code (already
 * stored, advertising ID or random), and sendInitRequest registers the device with the server. The
 * init response leads either to an update dialog or to loading MainFragment, which is kept in
 * homeFragment and reused by the back, Wi-Fi and event handlers. A broadcast receiver registered
 * in onCreate and unregistered in onDestroy clears lastWifiSsid on network changes, and onDestroy
 * logs usage as elapsed time minus paused time.
 */
package com.belrinor.mundoplus.main.ui

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.ads.identifier.AdvertisingIdClient
import response.ApiResponse
import network.ResponseCallback
import com.google.common.util.concurrent.Futures
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.belrinor.mundoplus.R
import com.belrinor.mundoplus.authenticate.ui.SignInActivity
import com.belrinor.mundoplus.authenticate.ui.SignInEmailActivity
import com.belrinor.mundoplus.authenticate.ui.SignUpActivity
import app.account.ApplicationPreferences
import app.account.ArticleCache
import app.account.DeviceInfoPreferences
import app.account.LocalePreferences
import app.account.SsidPreferences
import app.account.UserDataSync
import app.account.UserPrefs
import app.analytics.ConvertToDownloadsTask
import app.analytics.WriteEventLogTask
import asynctask.TaskStatus
import app.billing.BaseSocialActivity
import app.billing.ListenerFragment
import databinding.ActivityMainBinding
import app.error.UnauthorizedEvent
import app.intro.IntroFragment
import app.intro.MainFragment
import app.article.HomeFragment
import app.net.ApiClient
import app.ui.events.ClickAction
import app.ui.model.DeepLinkEvent
import app.ui.model.IssueClickEvent
import utils.addFragment
import navigation.NavAction
import navigation.NavigationEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import pub.devrel.easypermissions.EasyPermissions
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class MainActivity : BaseSocialActivity(),
    ListenerFragment.OnActionListener, IntroFragment.IntroListener, HomeFragment.OnHomeListener {
    lateinit var binding: ActivityMainBinding
    /**
     * True between onResume and onPause; the issue and deep-link EventBus handlers do nothing
     * while it is false.
     */
    private var resumed = false
    var homeFragment: MainFragment? = null
    private var updateTask: ConvertToDownloadsTask? = null
    /**
     * Wall-clock milliseconds truncated to Int; onDestroy subtracts this and pausedDuration from
     * the current time to get usage.
     */
    private var launchTime = 0
    /**
     * Zero means no pause is pending; onResume adds the time since this value to pausedDuration
     * and then resets it to zero.
     */
    private var pauseTime = 0
    private var pausedDuration = 0
    /**
     * Kept so onDestroy can cancel the device-code step if the activity closes within the two
     * seconds.
     */
    private var initTimer: CountDownTimer? = null

    init {
        // Each new instance clears the SSID shared through the companion object.
        lastWifiSsid = ""
    }

    /**
     * The result callback is empty; this launcher only starts the sign-in and sign-up screens, and
     * their results are ignored.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        analytics = FirebaseAnalytics.getInstance(this)

        val displayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The base context comes from createConfigurationContext, which has no display.
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(displayMetrics)
        }

        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels

        // Written with commit, so the sizes are stored synchronously before the rest of onCreate
        // runs.
        DeviceInfoPreferences.requireInstance().apply {
            prefs.edit().putInt("width", width).commit()
            prefs.edit().putInt("height", height).commit()
        }

        val editAppPrefs = ApplicationPreferences.requireInstance().prefs
        val myEdit = editAppPrefs.edit()

        // The topic subscription is applied again on each launch to match the suggested-content
        // setting.
        if (!ApplicationPreferences.requireInstance().isSuggestedContent) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("android_suggested")
        } else {
            FirebaseMessaging.getInstance().subscribeToTopic("android_suggested")
        }

        var appOpenedCount = editAppPrefs.getInt("app_opened_count", 0)
        appOpenedCount++
        myEdit.putInt("app_opened_count", appOpenedCount).apply()

        binding.mTextViewVersion.text = "1.0.12"

        val myLibraryVersion = editAppPrefs.getString("my_library_version", "")
        // Any stored value other than "3.0.0", including the empty default on a first run, starts
        // a ConvertToDownloadsTask; a task from this instance that is still running is cancelled
        // first.
        if (myLibraryVersion != "3.0.0") {
            updateTask?.let {
                if (it.status == TaskStatus.RUNNING) {
                    it.cancel(true)
                }
            }
            updateTask = ConvertToDownloadsTask().apply {
                execute()
            }
        }

        val updatedToApplication = editAppPrefs.getBoolean("updated_to_application", false)

        // One-time migration: each value is copied with its old default, and the flag is set so
        // later launches skip this block. The old store is cleared last, after every read from it.
        if (!updatedToApplication) {
            val oldPrefs = SsidPreferences.requireInstance().prefs

            myEdit.putBoolean("lang_added",
                oldPrefs.getBoolean("lang_added", false)).apply()
            myEdit.putBoolean("wifi_only",
                oldPrefs.getBoolean("wifi_only", false)).apply()
            ApplicationPreferences.requireInstance().isEmailNotification =
                oldPrefs.getBoolean("email_notification", true)
            myEdit.putBoolean("suggested_content",
                oldPrefs.getBoolean("suggested_content", true)).apply()
            myEdit.putBoolean("whatsnew_push",
                oldPrefs.getBoolean("whatsnew_push", true)).apply()
            myEdit.putBoolean("foryou_push",
                oldPrefs.getBoolean("foryou_push", true)).apply()
            myEdit.putBoolean("promotion_push",
                oldPrefs.getBoolean("promotion_push", true)).apply()
            myEdit.putBoolean("updated_to_application", true).apply()
            myEdit.putString("my_library_version",
                oldPrefs.getString("3.0.0", "") ?: "").apply()

            oldPrefs.edit().clear().apply()
        }

        DeviceInfoPreferences.requireInstance().apply {
            // A new session id on each onCreate, committed synchronously.
            val sessionId = UUID.randomUUID().toString()
            prefs.edit().putString("session_id", sessionId).commit()
        }

        // Fires once after two seconds; the ticks do nothing. If uuid_updated is set, a code is
        // already stored and the init request goes out directly. Otherwise a code is obtained
        // first, and saveUserCode sends the request.
        initTimer = object : CountDownTimer(2000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                if (ApplicationPreferences.requireInstance().prefs.getBoolean("uuid_updated", false)) {
                    sendInitRequest()
                    FirebaseCrashlytics.getInstance().setUserId(DeviceInfoPreferences.requireInstance().getCode())
                } else {
                    // The advertising ID lookup is asynchronous. UserIdCallback runs on a
                    // single-thread executor and passes the ID, or an "i-" random code on failure,
                    // to saveUserCode. Without a provider, an "r-" prefixed random UUID is used at
                    // once.
                    if (AdvertisingIdClient.isAdvertisingIdProviderAvailable(applicationContext)) {
                        val future = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext.applicationContext)
                        val callback = UserIdCallback(this@MainActivity)
                        val executor = Executors.newSingleThreadExecutor()
                        // The executor is shut down right after its one command is queued;
                        // shutdown still lets that queued command run.
                        Futures.addCallback(future, callback, Executor { command ->
                            executor.execute(command)
                            executor.shutdown()
                        })
                    } else {
                        saveUserCode("r-" + UUID.randomUUID().toString())
                    }
                }
            }
        }.start()

        val intent = intent
        // A launch URI is opened at once, before the init request has returned.
        if (intent != null && intent.data != null) {
            openDeepLink(binding.mCoordinatorLayout, intent.data.toString())
        }

        binding.mButtonGetStarted.setOnClickListener(ClickAction(this))

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Wi-Fi state, connectivity and network-state broadcasts all reach wifiReceiver, and each
        // one clears the cached SSID.
        val wifiIntentFilter = IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION)
        wifiIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        wifiIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)

        registerReceiver(wifiReceiver, wifiIntentFilter)

        SsidPreferences.requireInstance().isSsidRequired = false

        // Cached home and search payloads are emptied on each launch, so the first home screen
        // does not reuse them.
        ArticleCache.requireInstance().prefs.edit().putString("home_data", "").commit()
        ArticleCache.requireInstance().articleData = ""
        ArticleCache.requireInstance().prefs.edit().putString("search_data", "").commit()

        // An id of 0 is treated as no signed-in user.
        if (UserPrefs.requireInstance().getId() != 0) {
            UserDataSync.requireInstance().setUserId(UserPrefs.requireInstance().getId())
        }

        launchTime = System.currentTimeMillis().toInt()
    }

    /**
     * Called from the timer's no-provider path or from UserIdCallback on its executor thread. A
     * null code is stored as is, and Crashlytics then gets the code read back from
     * DeviceInfoPreferences. Setting uuid_updated makes later launches skip the lookup.
     */
    internal fun saveUserCode(code: String?) {
        DeviceInfoPreferences.requireInstance().apply {
            prefs.edit().putString("code", code).apply()
        }

        FirebaseCrashlytics.getInstance().setUserId(code ?: DeviceInfoPreferences.requireInstance().getCode())

        ApplicationPreferences.requireInstance().apply {
            prefs.edit().putBoolean("uuid_updated", true).apply()
        }

        sendInitRequest()

        trackUserProperties()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from location settings re-reads the SSID with fromSetting false, so settings
        // are not opened again if GPS is still off.
        when (requestCode) {
            resources.getInteger(R.integer.action_location_source_settings) -> updateWifiSsid(false)
        }
    }

    /**
     * Reads the SSID only when the GPS provider is on. Otherwise, when fromSetting is true, it
     * opens location settings, and onActivityResult calls back with false, so this cannot loop.
     * Example: "\"Home\"" becomes "Home"; "<unknown ssid>" strips to "unknown ssid", which maps to
     * empty; a one-character value is kept as is.
     */
    private fun updateWifiSsid(fromSetting: Boolean) {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val connectionInfo = wifiManager.connectionInfo
            lastWifiSsid = if (wifiManager.wifiState == WifiManager.WIFI_STATE_ENABLED && connectionInfo != null) {
                val ssid = connectionInfo.ssid
                // Strip the surrounding quotes of the reported SSID
                if (ssid.length > 1) {
                    if (ssid.substring(1, ssid.length - 1) !=
                        "unknown ssid") {
                        ssid.substring(1, ssid.length - 1)
                    } else {
                        ""
                    }
                } else {
                    ssid
                }
            } else {
                ""
            }
            // After a new SSID, the home page is rebuilt only if the home tab is selected.
            SsidPreferences.requireInstance().isSsidRequired = false
            homeFragment?.let { fragment ->
                if (fragment.mainBinding.homeTab.isSelected) {
                    fragment.hideDefaultPage()
                    fragment.showDefaultPage()
                }
            }
        } else {
            if (fromSetting) {
                startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                    resources.getInteger(R.integer.action_location_source_settings))
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Any denied result (-1, PERMISSION_DENIED) makes the whole request count as refused; an
        // empty grantResults array counts as accepted.
        var accepted = true
        for (result in grantResults) {
            if (result == -1) accepted = false
        }

        when (requestCode) {
            resources.getInteger(R.integer.wifi_request_code) -> {
                if (accepted) {
                    updateWifiSsid(true)
                }
            }
        }
    }

    /**
     * Clears the cached SSID and the SSID requirement on every registered action, before any
     * refresh.
     */
    private val wifiReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            lastWifiSsid = ""
            SsidPreferences.requireInstance().isSsidRequired = false
            if (intent.action == WifiManager.NETWORK_STATE_CHANGED_ACTION) {
                val wifiManager = applicationContext.getSystemService(
                    Context.WIFI_SERVICE) as WifiManager
                val wifiInfo = wifiManager.connectionInfo

                // Only a completed Wi-Fi association refreshes the home tab; the other actions
                // just clear the cached values.
                if (wifiInfo.supplicantState == SupplicantState.COMPLETED) {
                    homeFragment?.let { fragment ->
                        if (fragment.mainBinding.homeTab.isSelected) {
                            fragment.hideDefaultPage()
                            fragment.showDefaultPage()
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores operator and country code in DeviceInfoPreferences, then sends a PUT with device
     * details to the init endpoint; the parameter map reads those values back from the
     * preferences. Both outcomes end in either the update dialog or loadHomeFragment.
     */
    private fun sendInitRequest() {
        val telephonyManager =
            applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var carrierCode = telephonyManager.networkCountryIso
        var operator = telephonyManager.networkOperatorName
        // Null network values are replaced by empty strings before they are stored.
        if (carrierCode == null) {
            carrierCode = ""
        }
        if (operator == null) {
            operator = ""
        }

        DeviceInfoPreferences.requireInstance().apply {
            prefs.edit().putString("operator", operator).apply()
        }

        DeviceInfoPreferences.requireInstance().apply {
            prefs.edit().putString("country_code", carrierCode).apply()
        }

        ApiClient.getInstance().newPutRequestWithParams("https://app.example/api/mobile-app/init",
                    mutableMapOf("manufacturer" to Build.MANUFACTURER,
                        "model" to Build.MODEL,
                        "os" to "android",
                        "os_version" to Build.VERSION_CODES::class.java.fields[Build.VERSION.SDK_INT].name,
                        "os_version_number" to Build.VERSION.RELEASE,
                        "operator" to DeviceInfoPreferences.requireInstance().prefs.getString("operator", ""),
                        "code" to DeviceInfoPreferences.requireInstance().getCode(),
                        "app_version" to "17",
                        "type" to DeviceInfoPreferences.requireInstance().prefs.getString("type", ""),
                        "country_code" to DeviceInfoPreferences.requireInstance().prefs.getString("country_code", ""),
                        "fcm" to DeviceInfoPreferences.requireInstance().prefs.getString("fcm", "")),
                    "MainActivity").getAsJSONObject(object: ResponseCallback {
                // A failed request still loads home, with no update check and no link extra
                // opened.
                override fun onError(anError: ApiResponse?) {
                    loadHomeFragment()
                }

                // Response values are committed before they are read back below; keys missing from
                // the JSON become false, 0 or empty.
                override fun onSuccess(json: JSONObject?) {
                    ApplicationPreferences.requireInstance().apply {
                        DeviceInfoPreferences.requireInstance().apply {
                            // Inside the nested apply, prefs is DeviceInfoPreferences', so
                            // device_id goes there; the chain that follows writes to
                            // ApplicationPreferences.
                            prefs.edit().putInt("device_id", json?.optInt("device_id")?:0).apply()
                        }
                        prefs.edit()
                            .putBoolean("access_token_active", (json?.optBoolean("access_token_active")?:false))
                            .putString("explore_language", "es")
                            .putInt("force", json?.optJSONObject("app_version")?.optJSONObject("android")?.optInt("force")?:0)
                            .putInt("minor", json?.optJSONObject("app_version")?.optJSONObject("android")?.optInt("minor")?:0)
                            .putString("changes", json?.optJSONObject("app_version")?.optJSONObject("android")?.optString("changes")?:"")
                            .commit()
                    }

                    // When the server reports an inactive access token, all stored user data is
                    // cleared.
                    if (!ApplicationPreferences.requireInstance().prefs
                            .getBoolean("access_token_active", false)) {
                        UserPrefs.requireInstance()
                            .prefs.edit().clear().commit()
                    }
                    // The server's force and minor values are compared with 17, force first.
                    // Example: force 18 shows the dialog with false as its last argument; force 0
                    // with minor 18 shows it with true; both at or below 17 load home. An empty
                    // changes text falls back to update_available.
                    if (ApplicationPreferences.requireInstance().prefs
                            .getInt("force", 1) > 17) {
                        showConfirmDialog(if (ApplicationPreferences.requireInstance()
                                .getChanges() == "") {
                            getString(R.string.update_available)
                        } else {
                            ApplicationPreferences.requireInstance().getChanges()
                        }, getString(R.string.download), false)
                    } else if (ApplicationPreferences.requireInstance().prefs
                            .getInt("minor", 1) > 17) {
                        showConfirmDialog(if (ApplicationPreferences.requireInstance()
                                .getChanges() == "") {
                            getString(R.string.update_available)
                        } else {
                            ApplicationPreferences.requireInstance().getChanges()
                        }, getString(R.string.download), true)
                    } else {
                        loadHomeFragment()

                        // The link extra is opened only on this no-update path, after home is
                        // loaded.
                        val intent = intent
                        if (intent != null && intent.extras != null) {
                            val link = intent.extras?.getString(getString(R.string.link_key))
                            link?.let {
                                openDeepLink(binding.mCoordinatorLayout, it)
                            }
                        }
                    }
                }
            })
    }

    override fun onRequestReload() {
        // Reading the SSID needs fine location. If it is already granted, this goes straight to
        // updateWifiSsid; otherwise it asks, and onRequestPermissionsResult continues.
        if (EasyPermissions.hasPermissions(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            updateWifiSsid(true)
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale),
                resources.getInteger(R.integer.wifi_request_code), Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /**
     * Opens the store page for this package, and falls back to the web URL when no app handles
     * market: links.
     */
    override fun onConfirmed() {
        val packageName = packageName
        try {
            startActivity(Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    override fun onDismiss() {
        permissionLauncher.launch(Intent(this, SignUpActivity::class.java))
    }

    fun loadHomeFragment() {
        val args = Bundle()
        // The type query parameter of the launch URI, if any, is passed to MainFragment.
        intent.data?.let {
            args.putString(getString(R.string.type_key),
                it.getQueryParameter(getString(R.string.type_key)))
        }

        // A new fragment is added only if none exists or the current one is not visible, so calls
        // from init, intro skip and the popup add no second copy while home is showing.
        if (homeFragment == null || !homeFragment!!.isVisible) {
            val fragment = MainFragment().apply {
                arguments = args
            }

            addFragment(fragment, true)
            homeFragment = fragment
        }
    }

    override fun onConfirm() {
        permissionLauncher.launch(Intent(this, SignInEmailActivity::class.java))
    }

    override fun onSubscribe() {
        permissionLauncher.launch(Intent(this, SignInActivity::class.java))
    }

    override fun onIntroFinished() {
        binding.mButtonGetStarted.visibility = View.VISIBLE
    }

    override fun onIntroSkip() {
        binding.mButtonGetStarted.visibility = View.GONE
        loadHomeFragment()
    }

    /**
     * "Get started", shown when the intro ends: ClickAction has hidden the popup; home opens.
     */
    fun onPopupClosed() {
        loadHomeFragment()
    }

    override fun onClose() {
        loadUserProfile()
    }

    @Subscribe
    fun onIssueClicked(launchIssue: IssueClickEvent) {
        // Ignored unless resumed.
        if (resumed) {
            openIssue(binding.mCoordinatorLayout, launchIssue.index, launchIssue.view)
        }
    }

    @Subscribe
    fun onDeepLinkClicked(clicked: DeepLinkEvent) {
        if (resumed) {
            openDeepLink(binding.mCoordinatorLayout, clicked.text)
        }
    }

    @Subscribe
    fun onUnauthorized(unauthorized: UnauthorizedEvent) {
        // Acted on even while paused: any unauthorized event starts sign-in.
        permissionLauncher.launch(Intent(this, SignInActivity::class.java))
    }

    @Subscribe
    fun onMessageEvent(event: NavigationEvent) {
        if (event.event == NavAction.launchHome) {
            homeFragment?.showHome()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        var handled = false

        // A data URI takes precedence; the link extra is read only when there is none.
        if (intent != null && intent.data != null) {
            openDeepLink(binding.mCoordinatorLayout, intent.data.toString())
            handled = true
        }

        if (!handled && intent != null && intent.extras != null) {
            val link = intent.extras?.getString(getString(R.string.link_key))
            link?.let {
                openDeepLink(binding.mCoordinatorLayout, it)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        // Recorded so the next onResume can add the paused span to pausedDuration.
        pauseTime = System.currentTimeMillis().toInt()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // No pause has been recorded before the first resume
        pausedDuration += if (pauseTime == 0) 0 else System.currentTimeMillis().toInt() - pauseTime
        pauseTime = 0
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        initTimer?.cancel()

        unregisterReceiver(wifiReceiver)

        // Usage is now minus launchTime minus pausedDuration; for example, 600000 ms after launch
        // with 100000 ms paused gives 500000, logged under the seconds key.
        val appUsageTime = System.currentTimeMillis().toInt() - launchTime - pausedDuration
        WriteEventLogTask(this, "app_usage").execute("event:app_usage", "seconds:$appUsageTime")

        super.onDestroy()
    }

    override fun onBackPressed() {
        // On a tab other than home, an open search overlay in the grid page is removed and its
        // text cleared. The default page or the last search results are then reloaded, depending
        // on whether searchData is empty. Without the overlay, it switches back to home. On the
        // home tab, or with no fragment, the default back handling runs.
        if (homeFragment?.mainBinding?.homeTab?.isSelected != true && homeFragment != null) {
            if (homeFragment?.gridPage?.isVisible == true &&
                    homeFragment?.gridPage?.listenerFragment?.isVisible == true) {
                (homeFragment?.gridPage ?: return).apply {
                    listenerFragment?.let {
                        if (it.isVisible) {
                            childFragmentManager.beginTransaction().remove(it).commit()
                            binding.editText.setText("")
                        }
                    }

                    if (ArticleCache.requireInstance().searchData == "") {
                        loadDefaultPage()
                    } else {
                        loadSearchResults()
                    }
                }
            } else {
                homeFragment?.showHome()
            }
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * Shared across instances and exposed to Java as a plain field; an empty string means no
         * known SSID.
         */
        @JvmField var lastWifiSsid = ""
    }
}
