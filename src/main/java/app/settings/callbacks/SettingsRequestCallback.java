/*
 * Applies the settings response to the settings screen's email notification box and to the stored
 * preference. On error it shows the stored value instead.
 */
package app.settings.callbacks;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.settings.ui.SettingsActivity;

import org.json.JSONObject;

import app.account.ApplicationPreferences;
import response.ApiResponse;
import network.ResponseCallback;

public final class SettingsRequestCallback implements ResponseCallback {
    public final SettingsActivity activity;

    public SettingsRequestCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONObject data;
        if (response == null) {
            data = null;
        } else {
            data = response.optJSONObject(this.activity.getString(R.string.data_key));
        }
        // Without a data object, neither the preference nor the box changes.
        if (data != null) {
            boolean isEmailNotification = false;
            // A missing notifications object, or a missing email key, counts as false, so the
            // stored preference is overwritten with false as well.
            JSONObject optJSONObject = data.optJSONObject("notifications");
            if (optJSONObject != null) {
                isEmailNotification = optJSONObject.optBoolean(this.activity.getString(R.string.email_key));
            }
            ((ApplicationPreferences) ApplicationPreferences.Companion.getInstance()).setEmailNotification(isEmailNotification);
            this.activity.binding.emailNotificationCheckBox.setChecked(isEmailNotification);
        }
    }

    @Override
    public void onError(ApiResponse anError) {
        // Fall back to the locally stored preference
        this.activity.binding.emailNotificationCheckBox.setChecked(((ApplicationPreferences) ApplicationPreferences.Companion.getInstance()).isEmailNotification());
    }
}
