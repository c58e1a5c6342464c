/*
 * Builds the settings screen by inflating the layout by hand, binding its required views, and
 * seeding the Wi-Fi, email and suggested-content switches from ApplicationPreferences. It also
 * sums the download sizes stored in LibraryPreferences and queues a settings POST whose response
 * goes to SettingsRequestCallback. Row taps land in onClick, which flips the matching stored flag
 * and switch. They also send a PATCH for email, change a Firebase topic subscription, open
 * LanguageDialog, or open notification management or sign-in. Network calls are built by
 * ApiClient, set to responseType 2 with the "SettingsActivity" tag, and added to the shared
 * RequestQueue.
 */
package com.belrinor.mundoplus.settings.ui

import app.util.SnackbarHelper
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.net.ApiClient
import app.billing.BaseActivity
import app.settings.callbacks.EmptyRequestCallback
import app.settings.callbacks.SaveLocaleCallback
import app.settings.callbacks.SettingsClickListener
import app.settings.callbacks.SettingsRequestCallback
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.messaging.FirebaseMessaging
import com.rm.rmswitch.RMSwitch
import com.belrinor.mundoplus.R
import com.belrinor.mundoplus.authenticate.ui.SignInActivity
import app.databinding.ActivitySettingsBinding
import app.dialogs.ActionClickListener
import app.dialogs.LanguageDialog
import queue.RequestQueue
import org.json.JSONObject
import app.account.ApplicationPreferences
import app.account.LibraryPreferences
import app.account.LocalePreferences
import app.account.UserPrefs
import app.util.PrefsHelper
import androidx.viewbinding.ViewBindings
import java.util.HashMap

/**
 * Screen for the app, language and notification settings.
 */
class SettingsActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate before any listener is registered, so every handler can use it; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySettingsBinding

    /**
     * Create Activity
     * @param savedInstanceState
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and not attached. The cast below requires the layout's root
        // element to be a CoordinatorLayout, otherwise it throws ClassCastException.
        val rootView = layoutInflater.inflate(R.layout.activity_settings, null, false)
        val coordinatorLayout = rootView as CoordinatorLayout
        // finds a required child view or fails with the name of the missing id
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<View>(rootView, id) as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
        // The coordinator is passed twice, as the binding root and as the mCoordinatorLayout field
        // the Snackbar attaches to. Arguments are positional, so their order must follow the
        // binding constructor. Each requireView throws before the screen is shown if its id is
        // absent.
        binding = ActivitySettingsBinding(coordinatorLayout, coordinatorLayout,
            requireView<LinearLayout>(R.id.mEmail),
            requireView<LinearLayout>(R.id.mLanguage),
            requireView<LinearLayout>(R.id.mLinearLayoutNotification),
            requireView<LinearLayout>(R.id.mPushNotification),
            requireView<RMSwitch>(R.id.mRMSwitchEmail),
            requireView<RMSwitch>(R.id.mRMSwitchSuggested),
            requireView<RMSwitch>(R.id.mRMSwitchWifi),
            requireView<TextView>(R.id.mTextViewDownloadSize),
            requireView<TextView>(R.id.mTextViewLanguage),
            requireView<TextView>(R.id.mTextViewSelectedLanguage),
            requireView<LinearLayout>(R.id.mWifi))
        // Must come before findViewById for the toolbar, which searches the content view and would
        // return null before it is set.
        setContentView(coordinatorLayout)
        setSupportActionBar(findViewById<Toolbar>(R.id.mToolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.settings)
        // Both labels take the same string resource, which resolves against the current locale
        // configuration.
        binding.mTextViewLanguage.text = getString(R.string.locale_display_name)
        binding.mTextViewSelectedLanguage.text = getString(R.string.locale_display_name)
        binding.mLanguage.setOnClickListener(this)
        binding.mWifi.setOnClickListener(this)
        binding.mEmail.setOnClickListener(this)
        binding.mPushNotification.setOnClickListener(this)
        binding.mLinearLayoutNotification.setOnClickListener(this)
        // Taps on the switch widgets go to SettingsClickListener rather than onClick; each switch
        // passes its own index: Wi-Fi 0, email 1, suggested 2.
        binding.mRMSwitchWifi.setOnClickListener(SettingsClickListener(this,0))
        binding.mRMSwitchEmail.setOnClickListener(SettingsClickListener(this,1))
        binding.mRMSwitchSuggested.setOnClickListener(SettingsClickListener(this,2))
        // Initial checked states mirror the stored preferences; onClick later keeps switch and
        // preference in step.
        binding.mRMSwitchWifi.
        setChecked(ApplicationPreferences
            .getInstance()
            .isWifiOnly)
        binding.mRMSwitchEmail.
        setChecked(ApplicationPreferences
            .getInstance()
            .isEmailNotification)
        binding.mRMSwitchSuggested.
        setChecked(ApplicationPreferences
            .getInstance()
            .isSuggestedContent)
        // Every stored library value must be a String holding JSON, or the cast throws
        // ClassCastException and bad JSON throws JSONException. optDouble yields NaN when "size"
        // is missing, which turns the whole total into NaN.
        var totalSize = 0.0
        LibraryPreferences.getInstance().all.entries.forEach {
            val entry = it.value as String
            totalSize +=
                JSONObject(entry).optDouble("size")
        }
        // Example: sizes 12.5 and 3.0 give "15.5"; an empty store gives "0.0".
        val totalText = totalSize.toString()
        binding.mTextViewDownloadSize.text = getString(R.string.total,totalText)
        val url = "https://service.example/api/user/settings"
        val request = ApiClient.getInstance()
            .newPostRequest(url,"SettingsActivity")
        // The callback holds this activity, so the response is handled against this screen.
        val callback = SettingsRequestCallback(this)
        request.responseType = 2
        request.callback = callback
        RequestQueue.getInstance().add(request)
    }

    /**
     * A null view gives a null id, which matches no branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.mWifi -> {
                    // Toggles by negating the stored value, then writes the new value under
                    // "wifi_only" and moves the switch to it.
                    val value = !ApplicationPreferences.getInstance().isWifiOnly
                    PrefsHelper.saveBoolean(ApplicationPreferences.getInstance().prefs,
                        "editor", "wifi_only", value)
                    binding.mRMSwitchWifi.setChecked(value)
                    // show notification
                    if(value){
                        val text = getString(R.string.success)
                        // The default text is empty and the duration is a custom 1000 ms, because
                        // the visible content is the inflated alert layout.
                        val snackbar = Snackbar.make(binding.mCoordinatorLayout,
                            "", 1000)
                        val customView: View = View.inflate(this,
                            R.layout.belrinor_success_alert,
                            null)
                        // A transparent background and zero padding let the custom alert view fill
                        // the bar without the default styling around it.
                        snackbar.view.setBackgroundColor(Color.TRANSPARENT)
                        val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
                        snackbarLayout.setPadding(0,0,0,0)

                        val mTextViewMessage =
                            customView.findViewById<TextView>(R.id.mTextViewAlertTitle)
                        mTextViewMessage.text = text
                        // Index 0 places the alert before the Snackbar's own children.
                        snackbarLayout.addView(customView,0)
                        SnackbarHelper
                            .show(snackbar,1,
                                customView.findViewById<FrameLayout>(R.id.mLayoutAlert))
                    }
            }
            R.id.mEmail -> {
                // The local flag and switch change before the server replies; EmptyRequestCallback
                // receives the response.
                val value = !ApplicationPreferences.getInstance().isEmailNotification
                ApplicationPreferences.getInstance().isEmailNotification = value
                binding.mRMSwitchEmail.setChecked(value)
                // The server receives the flag as "1" when on and "0" when off.
                val urlEncoded = if(value) "1" else "0"
                val params = hashMapOf("email" to urlEncoded)
                val url = "https://service.example/api/user/settings/notifications"
                val request = ApiClient
                    .getInstance()
                    .newPatchRequestWithParams(url,params,"SettingsActivity")
                val callback = EmptyRequestCallback()
                request.responseType = 2
                request.callback = callback
                RequestQueue.getInstance().add(request)
            }
            R.id.mPushNotification -> {
                // Stored under "suggested_content", then mirrored on the switch.
                var value = !ApplicationPreferences.getInstance().isSuggestedContent
                PrefsHelper.saveBoolean(ApplicationPreferences.getInstance().prefs,
                    "editor", "suggested_content", value)
                binding.mRMSwitchSuggested.setChecked(value)

                val fcm = FirebaseMessaging.getInstance()
                // The subscribe and unsubscribe calls return tasks that are not observed here, so
                // the stored flag changes whether or not the topic change succeeds.
                if (value) {
                    // subscribe to topic.
                    fcm.subscribeToTopic("android_suggested")
                } else {
                    // unsubscribe.
                    fcm.unsubscribeFromTopic("android_suggested")
                }
            }
            R.id.mLanguage -> {
                // show language dialog.
                val languageDialog = LanguageDialog(this)
                languageDialog.dismissOnSelect = true
                val selectedLanguageCode = LocalePreferences.getInstance().locale
                // Only the check mark for the stored code is made visible; any other code leaves
                // all marks hidden.
                when (selectedLanguageCode) {
                    "en" -> languageDialog.mImageViewEnglish.visibility = View.VISIBLE
                    "es" -> languageDialog.mImageViewSpanish.visibility = View.VISIBLE
                    "mn" -> languageDialog.mImageViewMongolia.visibility = View.VISIBLE
                    "ja" -> languageDialog.mImageViewJapanese.visibility = View.VISIBLE
                    "zh" -> languageDialog.mImageViewChinese.visibility = View.VISIBLE
                    "ru" -> languageDialog.mImageViewRussia.visibility = View.VISIBLE
                }
                // Inside the lambda, this still refers to the activity. The locale code comes from
                // a string resource and is sent to the server through saveLocale.
                val actionEnglish = {
                    val locale = getString(R.string.en)
                    // change locale in server.
                    saveLocale(this, locale)
                }
                // ActionClickListener receives the dialog together with the action.
                languageDialog.mEnglishLinearLayout.setOnClickListener(ActionClickListener(actionEnglish,
                    languageDialog))
                // The selected flag is set to true while the dialog is being prepared, before the
                // user picks any language.
                LocalePreferences.getInstance().selected = true
                val actionMongolia = {
                    val locale = getString(R.string.mn)
                    // change locale in server.
                    saveLocale(this, locale)
                }
                languageDialog.mMongoliaLinearLayout.setOnClickListener(ActionClickListener(actionMongolia,
                    languageDialog))
                LocalePreferences.getInstance().selected = true
                val actionJapanese = {
                    val locale = getString(R.string.ja)
                    // change locale in server.
                    saveLocale(this, locale)
                }
                languageDialog.mJapaneseLinearLayout.setOnClickListener(ActionClickListener(actionJapanese,
                    languageDialog))
                LocalePreferences.getInstance().selected = true
                val actionChinese = {
                    val locale = getString(R.string.zh)
                    // change locale in server.
                    saveLocale(this, locale)
                }
                languageDialog.mChineseLinearLayout.setOnClickListener(ActionClickListener(actionChinese,
                    languageDialog))
                LocalePreferences.getInstance().selected = true
                val actionRussian = {
                    val locale = getString(R.string.ru)
                    // change locale in server.
                    saveLocale(this, locale)
                }
                languageDialog.mRussiaLinearLayout.setOnClickListener(ActionClickListener(actionRussian,
                    languageDialog))
                LocalePreferences.getInstance().selected = true
                val actionSpanish = {
                    val locale = getString(R.string.es)
                    // change locale in server.
                    saveLocale(this, locale)
                }
                languageDialog.mSpanishLinearLayout.setOnClickListener(ActionClickListener(actionSpanish,
                    languageDialog))
                LocalePreferences.getInstance().selected = true
                // Listeners and marks are set on the dialog's views before build and show are
                // called.
                languageDialog.build().show()
            }
            R.id.mLinearLayoutNotification -> {
                val userPrefs = UserPrefs.getInstance()
                // Notification topics are managed only for a logged-in user; otherwise the user is
                // sent to sign in.
                if(userPrefs.isLogged()){
                    val intent = Intent(this,
                        NotificationManagerActivity::class.java)
                    startActivity(intent)

                } else {
                    // we need to sign in to get topics
                    val signInIntent = Intent(this, SignInActivity::class.java)
                    // Sign-in is started for a result with request code 401, so the result returns
                    // to this activity under that code.
                    startActivityForResult(signInIntent,
                        401)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow is routed to the back dispatcher, and the superclass result is still
            // returned.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val INITIAL_VALUE = 0

        /**
         * Remote method to save locale in server.
         * @param activity SettingsActivity
         * @param locale String
         */
        @JvmStatic
        fun saveLocale(activity: SettingsActivity,
                       locale: String) {
            // The loading state starts before the request is queued. SaveLocaleCallback is given the
            // activity and the chosen locale.
            activity.showLoading()
            // A single "locale" field, for example the value of R.string.en, is sent by PATCH to
            // the device endpoint.
            val url = "https://service.example/api/device"
            val params = HashMap<String, String>()
            params["locale"] = locale
            val request = ApiClient
                .getInstance()
                .newPatchRequestWithParams(url,
                params,
                "SettingsActivity")
            // The callback gets the same locale that was sent, so the response can be matched to
            // this choice.
            val callback = SaveLocaleCallback(activity, locale)
            request.responseType = 2
            request.callback = callback
            RequestQueue.getInstance().add(request)
        }
    }
}
