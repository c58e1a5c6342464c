/*
 * Decides once, at construction, whether data collection starts enabled, reading a preferences
 * file specific to ci and falling back to manifest metadata. The constructor picks the storage
 * context, opens the preferences named after ci, and sets dataCollectionEnabled; nothing in this
 * class changes it afterwards.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import config.SettingsSource;

public class CollectionSettings {

    public final SettingsSource config;
    public final Context context;
    public final SharedPreferences preferences;
    public boolean dataCollectionEnabled;

    public CollectionSettings(Context context, String ci, SettingsSource source) {
        Context deviceProtectedStorageContext;
        int api = Build.VERSION.SDK_INT;
        // From API 24 on, preferences are kept in device-protected storage
        if (api >= 24) {
            if (api >= 24) {
                // A device-protected context keeps these preferences readable before the user
                // first unlocks the device after boot.
                deviceProtectedStorageContext = ContextCompat.createDeviceProtectedStorageContext(context);
            } else {
                deviceProtectedStorageContext = null;
            }
            this.context = deviceProtectedStorageContext;
        } else {
            this.context = context;
        }
        // Each ci value gets its own private preferences file, so instances built with different
        // ci values keep separate flags.
        preferences = this.context.getSharedPreferences("com.google.firebase.common.prefs:" + ci, Context.MODE_PRIVATE);
        config = source;
        boolean firebase_data_collection_default_enabled = true;
        // Lookup order: a stored preference wins, then a manifest metadata entry with the same
        // key, then true.
        if (preferences.contains("firebase_data_collection_default_enabled")) {
            firebase_data_collection_default_enabled = preferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            try {
                PackageManager packageManager = this.context.getPackageManager();
                if (packageManager != null) {
                    // GET_META_DATA is needed here; without it metaData comes back null and any
                    // manifest value would be ignored.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
                        firebase_data_collection_default_enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Nothing to do, the default stays enabled.
            }
        }
        dataCollectionEnabled = firebase_data_collection_default_enabled;
    }
}
