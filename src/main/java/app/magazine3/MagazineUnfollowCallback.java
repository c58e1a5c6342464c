/*
 * Handles the server reply to an unfollow request for the magazine open in MagazineActivity,
 * mirroring MagazineFollowCallback. On success it clears the magazine's featured flag, relabels
 * the button to follow, shows the server's message or a default success text, and unsubscribes the
 * device from the magazine's messaging topic. On failure it builds a message from the reply body
 * and, for status 422, the first error per form field, and passes them with the status to a new
 * ErrorEvent. Each path hides the loading indicator before anything else. onSuccess needs the
 * activity's magazine and binding to be set already.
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

public final class MagazineUnfollowCallback implements ResponseCallback {
    /**
     * The screen whose magazine, binding and loading state both callbacks change.
     */
    public final MagazineActivity activity;

    public MagazineUnfollowCallback(MagazineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Hidden ahead of the null checks, so the indicator goes away even if one of them throws.
        this.activity.hideLoading();
        MagazineActivity magazineActivity = this.activity;
        MagazineInfo magazine = magazineActivity.mMagazine;
        String str = null;
        if (magazine != null) {
            // MagazineLoadCallback chooses the follow or unfollow label from this flag, so it must
            // match the button text set next.
            magazine.featured = false;
            MagazineBinding magazineBinding = magazineActivity.binding;
            if (magazineBinding != null) {
                magazineBinding.followButton.setText(magazineActivity.getString(R.string.follow));
                MagazineActivity magazineActivity2 = this.activity;
                if (response != null) {
                    // optString never returns null for a missing key. The success text is used
                    // when response is null or the message is empty.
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
                // Leaves the same "magazine." plus id topic that the follow callback joins; with
                // id 42 that is "magazine.42".
                FirebaseMessaging.getInstance().unsubscribeFromTopic(Intrinsics.stringPlus("magazine.", Integer.valueOf(this.activity.magazineId)));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Reached when no magazine has been loaded: flag, button and topic are left alone and the
        // Kotlin exception is thrown.
        Intrinsics.throwUninitializedPropertyAccessException("mMagazine");
        throw null;
    }

    @Override
    public void onError(ApiResponse apiResponse) throws JSONException {
        this.activity.hideLoading();
        MagazineActivity magazineActivity = this.activity;
        FormErrors formErrors = null;
        // A null apiResponse gives null status and body, which leads to an empty message and no
        // form errors.
        Integer num = apiResponse == null ? null : apiResponse.statusCode;
        String str2 = apiResponse == null ? null : apiResponse.body;
        JSONObject jSONObject = new JSONObject();
        String string;
        if (str2 == null) {
            string = "";
        } else {
            // A non-JSON body gives an empty message.
            try {
                jSONObject = new JSONObject(str2);
            } catch (JSONException e) {
                jSONObject = new JSONObject();
            }
            string = jSONObject.optString("message");
            Intrinsics.checkNotNullExpressionValue(string, "jsonObject.optString(MESSAGE)");
        }
        if (num != null && num.intValue() == 422) {
            // Validation failure: keep the first message reported for each field
            JSONObject optJSONObject = jSONObject.optJSONObject("errors");
            JSONArray optJSONArray = optJSONObject == null ? null : optJSONObject.optJSONArray("name");
            // optString(0) gives an empty string for an empty array, so a field without messages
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
            // Argument order is name, email, password, type, description, as the FormErrors
            // constructor expects.
            formErrors = new FormErrors(optString, optString2, optString3, optString4, optString5);
            // Reading the message again yields the same value as above, including "" when the body
            // was null.
            string = jSONObject.optString("message");
            Intrinsics.checkNotNullExpressionValue(string, "jsonObject.optString(MESSAGE)");
        }
        // Statuses other than 422, or a missing status, arrive here with null form errors.
        new ErrorEvent(magazineActivity, num, string, formErrors);
    }
}
