/*
 * Handles the reply to saving the chosen locale on the settings screen. On success it stores the
 * locale locally, rebuilds the task with a fresh settings screen over the main screen, and
 * finishes the current screen. On error it only hides the loading indicator.
 */
package app.settings.callbacks;

import android.content.Intent;

import com.belrinor.mundoplus.main.ui.MainActivity;
import com.belrinor.mundoplus.settings.ui.SettingsActivity;

import app.account.LocalePreferences;

import org.json.JSONObject;

import response.ApiResponse;
import network.ResponseCallback;
import kotlin.jvm.internal.Intrinsics;

public final class SaveLocaleCallback implements ResponseCallback {
    public final SettingsActivity activity;
    public final String locale;

    public SaveLocaleCallback(SettingsActivity activity, String locale) {
        this.activity = activity;
        this.locale = locale;
    }

    @Override
    public void onSuccess(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        this.activity.hideLoading();
        ((LocalePreferences) LocalePreferences.Companion.getInstance()).setLocale(this.locale);
        Intent mainIntent = new Intent(this.activity.getApplicationContext(), MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        mainIntent.setFlags(268468224);
        // The intents are started in array order, so settings ends on top of main, and the flags
        // on the first intent replace the existing task.
        this.activity.startActivities(new Intent[]{mainIntent, new Intent(this.activity.getApplicationContext(), SettingsActivity.class)});
        this.activity.finish();
    }

    @Override
    public void onError(ApiResponse anError) {
        Intrinsics.checkNotNullParameter(anError, "anError");
        this.activity.hideLoading();
    }
}
