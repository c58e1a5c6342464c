/*
 * Rewrites every entry stored in LibraryPreferences into the Issue JSON format. doInBackground
 * parses each stored value as JSON and copies its top-level fields, its nested publisher object
 * and that publisher's items into an Issue. The Issue carries a MagazineInfo built from
 * MinifiedIssue entries and is written back through putItemJson under the issue id. onPostExecute
 * then stores the string "3.0.0" under my_library_version in ApplicationPreferences.
 */
package app.analytics

import app.account.ApplicationPreferences
import app.account.DeviceInfoPreferences
import app.account.LibraryPreferences
import app.magazine7.Issue
import app.magazine7.MinifiedIssue as Magazine
import tasks.TaskBase
import org.json.JSONArray
import org.json.JSONObject

/**
 * Task class for converting the library data to downloads data
 */
class ConvertToDownloadsTask: TaskBase("ConvertToDownloads") {
    /**
     * The arguments are ignored. Each stored value is cast to String, so a non-string value throws
     * ClassCastException. A malformed value throws JSONException from the JSONObject constructor,
     * which ends the pass for all remaining entries.
     */
    override fun doInBackground(vararg objects: Any?): Any? {
        val prefs = LibraryPreferences.getInstance()
        for (entry in prefs.all) {
            val json = entry.value as String
            val issue = Issue()
            val obj = JSONObject(json)
            issue.id = obj.optInt("id")
            issue.name = obj.optString("name") ?: ""

            val publisherObj = obj.optJSONObject("publisher")
            val magazines = ArrayList<Magazine>()
            // With no publisher object, the MagazineInfo gets id 0, empty strings and isFollowed
            // false. A publisher object without an integer "id" throws from getInt.
            val publisherId = if (publisherObj == null) 0 else publisherObj.getInt("id")
            val name = publisherObj?.optString("name") ?: ""
            val publisherName = publisherObj?.optString("publisher_name") ?: ""
            val description = publisherObj?.optString("description") ?: ""
            val isFollowed = if (publisherObj == null) false else publisherObj.optBoolean("is_followed")

            val logoObj = publisherObj?.optJSONObject("logo")
            val logo = logoObj?.optString("sm") ?: ""
            // A missing items array becomes an empty JSONArray, so the loop is skipped and
            // MagazineInfo receives an empty list.
            val items = publisherObj?.optJSONArray("items") ?: JSONArray()
            val itemSize = items.length()
            if (itemSize > 0) {
                for (j in 0 until itemSize) {
                    // A non-object entry gives a null itemObj, which yields a Magazine with id 0,
                    // empty strings and size 0.0.
                    val itemObj = items.optJSONObject(j)
                    val magazineId = itemObj?.optInt("id") ?: 0
                    val magazineTitle = itemObj?.optString("title") ?: ""
                    val magazineName = itemObj?.optString("name") ?: ""
                    val magazineDescription = itemObj?.optString("description") ?: ""

                    val coverObj = itemObj?.optJSONObject("cover")
                    val sm = coverObj?.optString("sm") ?: ""
                    val md = coverObj?.optString("md") ?: ""
                    val lg = coverObj?.optString("lg") ?: ""
                    val xl = coverObj?.optString("xl") ?: ""
                    var cover: String
                    // Tablets get the md cover URL and phones get the sm one. The same choice is
                    // made again for the issue cover below.
                    cover = if (DeviceInfoPreferences.getInstance().isTablet) {
                        md
                    } else {
                        sm
                    }
                    val deepLink = itemObj?.optString("deep_link") ?: ""
                    val size = itemObj?.optDouble("size") ?: 0.0
                    val magazine = Magazine(magazineId, magazineTitle, magazineName, magazineDescription, cover, deepLink, 0, size, false)

                    magazines.add(magazine)
                }
            }
            val magazine4 = app.magazine4.MagazineInfo(publisherId, name, publisherName, description, isFollowed, logo, magazines)
            issue.magazine = magazine4

            val coverObj = obj.optJSONObject("cover")
            val sm = coverObj?.optString("sm") ?: ""
            val md = coverObj?.optString("md") ?: ""
            val lg = coverObj?.optString("lg") ?: ""
            val xl = coverObj?.optString("xl") ?: ""
            var cover: String
            cover = if (DeviceInfoPreferences.getInstance().isTablet) {
                md
            } else {
                sm
            }
            issue.image = cover
            issue.readFileSize = obj.optString("read_file_size") ?: ""
            issue.language = obj.optString("language") ?: ""
            // optDouble returns NaN when size is missing or unparseable, and NaN is stored as 0.0.
            // For example, "abc" becomes 0.0, while "12.5" becomes 12.5.
            val size = if (obj.optDouble("size").isNaN()) 0.0 else obj.optDouble("size")
            issue.itemsize = size

            // The entry is stored under the id read from "id", which is 0 when that field is
            // absent.
            LibraryPreferences.getInstance().putItemJson(issue.id, issue.toJson())
        }
        return "true"
    }

    override fun onPostExecute(result: Any?) {
        val state = ApplicationPreferences.getInstance().prefs.edit()
        state.putString("my_library_version", "3.0.0")
        state.apply()
    }
}
