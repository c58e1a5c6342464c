/*
 * Keeps the signed-in account's profile in the private "UserPreference" store: it fills the store
 * from a server user response and reads single fields back. saveAccessToken and saveUser write
 * with synchronous commits. The link getters read flags that saveUser resets and then sets on
 * every call, and that the clear methods turn off one provider at a time. saveUser also keeps
 * UserDataSync's user id in step, removes every library download when that id changes, and copies
 * the notification count into ApplicationPreferences. The id is written as a String but read as an
 * Int, so getId converts it on its first read.
 */
package app.account

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.holder.InstanceHolder
import app.download.DownloadManager
import org.json.JSONArray
import org.json.JSONObject

class UserPrefs private constructor(context: Context) {
    /**
     * Opened once per instance; every method here reads and writes through it.
     */
    @JvmField
    var prefs: SharedPreferences = context.getSharedPreferences("UserPreference", Context.MODE_PRIVATE)

    fun saveAccessToken(response: JSONObject?) {
        val prefEditor = prefs.edit()
        // Joins the type and the token with one space, so a type "Bearer" and a token "abc" are
        // stored as "Bearer abc".
        val value = response?.optString("token_type") + " " + response?.optString("access_token")

        val tokenEditor = prefs.edit()
        tokenEditor.putString("access_token", value)
        // commit writes synchronously, so the token is persisted when this method returns.
        tokenEditor.commit()
        prefEditor.commit()
    }

    fun saveUser(response: JSONObject?) {
        val prefEditor = prefs.edit()
        // The id is stored as a String here; getId reads it as an Int and rewrites it on its first
        // read.
        prefEditor.putString("id", response?.optString("id") ?: "0")

        // With a sync id of 0 the response id is simply adopted; only a change from a nonzero id
        // clears downloads. The id text must parse as an Int, or toInt throws before anything is
        // committed.
        if (UserDataSync.requireInstance().getUserId() == 0) {
            UserDataSync.requireInstance().setUserId((response?.optString("id") ?: "0").toInt())
        } else if (UserDataSync.requireInstance().getUserId() != (response?.optString("id") ?: "0").toInt()) {
            UserDataSync.requireInstance().setUserId((response?.optString("id") ?: "0").toInt())
            // Each library entry is a JSON string whose "id" names a download, so a stored id of
            // 12 followed by a response id of 15 removes all of those downloads.
            for (entry in LibraryPreferences.requireInstance().getAll().entries) {
                DownloadManager.getInstance().removeDownload(JSONObject(entry.value as String).optInt("id"))
            }
        }

        // org.json's optString returns the text "null" for a JSON null, so that text is stored as
        // an empty string instead.
        prefEditor.putString( "email", response?.optString("email").takeIf { it != "null" } ?: "")
        // A name that arrives as an empty object "{}" is also stored as an empty string.
        prefEditor.putString( "name", response?.optString("name").takeIf { it != "null" && it != "{}" } ?: "")
        prefEditor.putBoolean("verified", response?.optBoolean("verified") ?: false)
        prefEditor.putString("registered_on", response?.optString("registered_on") ?: "")

        val profilePicture = response?.optJSONObject("profile_picture")

        prefEditor.putString("sm", profilePicture?.optString("sm") ?: "")
        prefEditor.putString("md", profilePicture?.optString("md") ?: "")

        prefEditor.putString("xtra_plan_price", response?.optString("xtra_plan_price") ?: "")
        prefEditor.putString("country_code", response?.optString("country_code") ?: "")

        prefEditor.putBoolean("2fa_required", response?.optBoolean("2fa_required") ?: false)

        prefEditor.putBoolean("is_followed_magazine", response?.optBoolean("is_followed_magazine") ?: false)
        prefEditor.putBoolean("is_followed_category", response?.optBoolean("is_followed_category") ?: false)

        val unlimited = response?.optJSONObject("unlimited_subscription")

        // Both dates are null when the subscription object is absent.
        val expiry = unlimited?.optString("expiry_date")
        val trialExpiry = unlimited?.optString("trial_expiry_date")

        // A null status removes the key, as SharedPreferences defines for putString with null.
        prefEditor.putString("status", unlimited?.optString("status"))
        // The key is removed rather than set to an empty string, so it is absent whenever no date
        // is given.
        if (expiry == null || expiry == "null") prefEditor.remove("expiry_date") else prefEditor.putString("expiry_date", expiry)
        if (trialExpiry == null || trialExpiry == "null") prefEditor.remove("trial_expiry_date") else prefEditor.putString("trial_expiry_date", trialExpiry)

        val socialAccounts = response?.optJSONArray("social_accounts") ?: JSONArray()

        // Provider flags are reset first, then set to true for each provider in the list, so a
        // provider missing from the list is stored as not linked.
        prefEditor.putBoolean("google", false)
        prefEditor.putString("google_email", "")
        prefEditor.putBoolean("twitter", false)
        prefEditor.putString("twitter_email", "")
        prefEditor.putBoolean("facebook", false)
        prefEditor.putString("facebook_email", "")
        prefEditor.putBoolean("apple", false)
        prefEditor.putString("apple_email", "")
        prefEditor.putBoolean("belrinor", false)
        prefEditor.remove("provider_user_id")
        // If a provider appears twice, the later entry's email is the one stored.
        for (i in 0 until socialAccounts.length()) {
            when (socialAccounts.optJSONObject(i)?.optString("provider")) {
                "google" -> {
                    prefEditor.putBoolean("google", true)
                    prefEditor.putString("google_email", socialAccounts.optJSONObject(i)?.optString("provider_email"))
                }
                "twitter" -> {
                    prefEditor.putBoolean("twitter", true)
                    prefEditor.putString("twitter_email", socialAccounts.optJSONObject(i)?.optString("provider_email"))
                }
                "facebook" -> {
                    prefEditor.putBoolean("facebook", true)
                    prefEditor.putString("facebook_email", socialAccounts.optJSONObject(i)?.optString("provider_email"))
                }
                "apple" -> {
                    prefEditor.putBoolean("apple", true)
                    prefEditor.putString("apple_email", socialAccounts.optJSONObject(i)?.optString("provider_email"))
                }
                "belrinor" -> {
                    prefEditor.putBoolean("belrinor", true)
                    // Only this provider stores a user id instead of an email; the remove above
                    // clears any id left by an earlier save.
                    prefEditor.putString("provider_user_id", socialAccounts.optJSONObject(i)?.optString("provider_user_id"))
                }
            }
        }

        // Set on every save; nothing in this class sets it back to false.
        prefEditor.putBoolean("logged", true)

        prefEditor.putString("age", response?.optString("age") ?: "")

        // The profile is committed before the notification count is written, so the two stores are
        // updated separately, not as one unit.
        prefEditor.commit()

        val applicationPreferences = ApplicationPreferences.requireInstance()
        val notificationCount = response?.optInt("notifications_count") ?: 0
        // This edit block applies asynchronously, unlike the commits above.
        applicationPreferences.prefs.edit {
            putInt("notification_count", notificationCount)
        }
    }

    fun isLogged(): Boolean = prefs.getBoolean("logged", false)
    fun getEmail(): String = prefs.getString("email", "") ?: ""
    fun hasEmail() = getEmail().isNotEmpty() && getEmail() != "null"
    /**
     * Returns 0 when no id is stored.
     */
    fun getId(): Int {
        var id = 0
        try {
            // getInt throws ClassCastException when the value was stored as a String, which is how
            // saveUser stores it.
            id = prefs.getInt("id", 0)
        } catch (e: Exception) {
            // the id may have been stored as a String; store it again as an Int
            id = prefs.getString("id", "0")?.toInt() ?: 0

            // Once rewritten as an Int, later reads succeed directly until the next saveUser
            // stores a String again.
            prefs.edit {
                putInt("id", id)
            }
        }
        return id
    }
    fun getName() = prefs.getString("name", "") ?: ""
    fun getCountryCode() = prefs.getString("country_code", "")

    /**
     * Clears only the local flag and email; the next saveUser sets them again if the response
     * still lists this provider.
     */
    fun clearGoogle() {
        val prefEditor = prefs.edit()
        prefEditor.putBoolean("google", false)
        prefEditor.putString("google_email", "")
        prefEditor.commit()
    }

    fun isGoogleLinked(): Boolean = prefs.getBoolean("google", false)

    fun clearTwitter() {
        val prefEditor = prefs.edit()
        prefEditor.putBoolean("twitter", false)
        prefEditor.putString("twitter_email", "")

        prefEditor.commit()
    }

    fun isTwitterLinked(): Boolean = prefs.getBoolean("twitter", false)

    fun clearFacebook() {
        val prefEditor = prefs.edit()
        prefEditor.putBoolean("facebook", false)
        prefEditor.putString("facebook_email", "")

        prefEditor.commit()
    }

    fun isFacebookLinked(): Boolean = prefs.getBoolean("facebook", false)

    fun clearApple() {
        val prefEditor = prefs.edit()
        prefEditor.putBoolean("apple", false)
        prefEditor.putString("apple_email", "")

        prefEditor.commit()
    }
    fun isAppleLinked(): Boolean = prefs.getBoolean("apple", false)

    fun isBelrinorLinked(): Boolean = prefs.getBoolean("belrinor", false)

    /**
     * The constructor is private, so instances come only from this holder, which is given the
     * constructor reference.
     */
    companion object : InstanceHolder<UserPrefs>(::UserPrefs) {
        /** The same holder, under the name Java callers use. */
        @JvmField val holder: InstanceHolder<UserPrefs> = this
    }
}
