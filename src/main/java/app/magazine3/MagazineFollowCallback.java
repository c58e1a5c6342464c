/*
 * Handles the server reply to a follow request for the magazine shown in MagazineActivity. On
 * success it marks the loaded magazine as followed, relabels the button to unfollow, shows the
 * server's message or a default success text, and subscribes the device to the magazine's
 * messaging topic. On error it extracts a message from the reply body and, for status 422, the
 * first error per form field, and passes them with the status to a new ErrorEvent. Both paths hide
 * the loading indicator first. onSuccess requires the activity's magazine and binding to be set
 * already.
 */
package app.magazine3;

import com.google.firebase.messaging.FirebaseMessaging;
import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.magazine.ui.MagazineActivity;

import databinding.MagazineBinding;

import app.error.ErrorEvent;

import app.error.FormErrors;

import kotlin.jvm.internal.Intrinsics;

import app.magazine4.MagazineInfo;

import network.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import response.ApiResponse;

public final class MagazineFollowCallback implements ResponseCallback {
    /**
     * The screen whose magazine, binding and loading state these callbacks update.
     */
    public final MagazineActivity activity;

    public MagazineFollowCallback(MagazineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Hidden before the null checks below, so the indicator is cleared even when one of them
        // throws.
        this.activity.hideLoading();
        MagazineActivity magazineActivity = this.activity;
        MagazineInfo magazine = magazineActivity.mMagazine;
        String str = null;
        if (magazine != null) {
            // MagazineLoadCallback chooses the follow or unfollow label from this flag, so it is
            // kept in step with the button text set next.
            magazine.featured = true;
            MagazineBinding magazineBinding = magazineActivity.binding;
            if (magazineBinding != null) {
                magazineBinding.followButton.setText(magazineActivity.getString(R.string.unfollow));
                MagazineActivity magazineActivity2 = this.activity;
                if (response != null) {
                    // optString returns "" for an absent key, not null. The success fallback
                    // therefore applies when response is null or the message is empty.
                    str = response.optString(magazineActivity2.getString(R.string.message_key));
                }
                if (str == null || str.isEmpty()) {
                    str = this.activity.getString(R.string.success);
                    Intrinsics.checkNotNullExpressionValue(str, "getString(R.string.success)");
                }
                MagazineActivity magazineActivity3 = this.activity;
                String string = magazineActivity3.getString(R.string.close);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.close)");
                magazineActivity3.showMessage(str, string, false);
                // The topic is "magazine." plus the numeric id, so id 42 gives "magazine.42";
                // MagazineUnfollowCallback leaves that same topic.
                FirebaseMessaging.getInstance().subscribeToTopic(Intrinsics.stringPlus("magazine.", Integer.valueOf(this.activity.magazineId)));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Reached when no magazine has been loaded yet: the flag, button and topic stay unchanged
        // and the Kotlin exception is thrown.
        Intrinsics.throwUninitializedPropertyAccessException("mMagazine");
        throw null;
    }

    @Override
    public void onError(ApiResponse apiResponse) throws JSONException {
        this.activity.hideLoading();
        MagazineActivity magazineActivity = this.activity;
        FormErrors formErrors = null;
        // A null apiResponse leaves both status and body null, which yields an empty message and
        // no form errors.
        Integer num = apiResponse == null ? null : apiResponse.statusCode;
        String str2 = apiResponse == null ? null : apiResponse.body;
        JSONObject jSONObject = new JSONObject();
        String string;
        if (str2 == null) {
            string = "";
        } else {
            // A body that is not valid JSON gives an empty message.
            try {
                jSONObject = new JSONObject(str2);
            } catch (JSONException e) {
                jSONObject = new JSONObject();
            }
            string = jSONObject.optString("message");
            Intrinsics.checkNotNullExpressionValue(string, "jsonObject.optString(MESSAGE)");
        }
        // Any other status, or no status at all, passes null form errors.
        if (num != null && num.intValue() == 422) {
            // Validation failure: keep the first message reported for each field
            JSONObject optJSONObject = jSONObject.optJSONObject("errors");
            JSONArray optJSONArray = optJSONObject == null ? null : optJSONObject.optJSONArray("name");
            // optString(0) gives an empty string for an empty array, so a field with no messages
            // still ends up empty.
            String optString = optJSONArray == null ? null : optJSONArray.optString(0);
            if (optString == null) {
                optString = "";
            }
            JSONArray optJSONArray2 = optJSONObject == null ? null : optJSONObject.optJSONArray("email");
            String optString2 = optJSONArray2 == null ? null : optJSONArray2.optString(0);
            if (optString2 == null) {
                optString2 = "";
            }
            JSONArray optJSONArray3 = optJSONObject == null ? null : optJSONObject.optJSONArray("password");
            String optString3 = optJSONArray3 == null ? null : optJSONArray3.optString(0);
            if (optString3 == null) {
                optString3 = "";
            }
            JSONArray optJSONArray4 = optJSONObject == null ? null : optJSONObject.optJSONArray("type");
            String optString4 = optJSONArray4 == null ? null : optJSONArray4.optString(0);
            if (optString4 == null) {
                optString4 = "";
            }
            JSONArray optJSONArray5 = optJSONObject == null ? null : optJSONObject.optJSONArray("description");
            String optString5 = optJSONArray5 == null ? null : optJSONArray5.optString(0);
            if (optString5 == null) {
                optString5 = "";
            }
            // Field order is name, email, password, type, description, matching the FormErrors
            // constructor.
            formErrors = new FormErrors(optString, optString2, optString3, optString4, optString5);
            // Read again from the same object, this gives the same message as before: when the
            // body was null the object is empty and the result is "" as well.
            string = jSONObject.optString("message");
            Intrinsics.checkNotNullExpressionValue(string, "jsonObject.optString(MESSAGE)");
        }
        // No reference to the new ErrorEvent is kept here; the activity, status, message and form
        // errors are handed to its constructor.
        new ErrorEvent(magazineActivity, num, string, formErrors);
    }
}
