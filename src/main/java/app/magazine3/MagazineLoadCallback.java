/*
 * Turns the server reply for one magazine into the screen's state and views. onSuccess reads the
 * data object and builds the issue list, choosing a cover URL for each issue by device type. It
 * then stores a new MagazineInfo on the activity and fills the logo, title, description, follow
 * button and a new MagazineAdapter from that stored object. The adapter reports taps through a
 * MagazineItemActionListener. The follow and unfollow callbacks later read the same mMagazine and
 * binding. onError parses failures the same way as those callbacks: a message from the body,
 * per-field errors for status 422, all passed to an ErrorEvent.
 */
package app.magazine3;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.magazine.ui.MagazineActivity;

import databinding.MagazineBinding;

import app.error.ErrorEvent;

import app.error.FormErrors;

import app.ui.binding.ImageLoadingKt;

import app.magazine7.MinifiedIssue;

import app.magazine5.MagazineAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import app.magazine4.MagazineInfo;

import network.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import response.ApiResponse;

public final class MagazineLoadCallback implements ResponseCallback {
    /**
     * The screen whose magazine, adapter and views are filled in.
     */
    public final MagazineActivity activity;

    public MagazineLoadCallback(MagazineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Any exception in this block, including a JSONException from getInt, is rethrown
        // unchanged through rethrow, so onSuccess needs no throws clause.
        try {
            this.activity.hideLoading();
            JSONObject optJSONObject = response == null ? null : response.optJSONObject(this.activity.getString(R.string.data_key));
            // A null response or a missing data object leaves the screen as it was, apart from the
            // hidden loader.
            if (optJSONObject == null) {
                return;
            }
            MagazineActivity magazineActivity = this.activity;
            ArrayList<MinifiedIssue> arrayList = new ArrayList<>();
            // The id is the one required field: getInt throws if it is absent or not numeric, and
            // that stops the update before mMagazine is replaced.
            int i = optJSONObject.getInt("id");
            String optString = optJSONObject.optString("name");
            // These checks keep every text field non-null even if a value is missing, so later
            // calls such as description.length() cannot hit null.
            if (optString == null) {
                optString = "";
            }
            String optString2 = optJSONObject.optString("publisher_name");
            if (optString2 == null) {
                optString2 = "";
            }
            String optString3 = optJSONObject.optString("description");
            if (optString3 == null) {
                optString3 = "";
            }
            // A missing is_followed key reads as false, so the button then starts on follow.
            boolean optBoolean = optJSONObject.optBoolean("is_followed");
            JSONObject optJSONObject2 = optJSONObject.optJSONObject("logo");
            // Only the small logo variant is read; a missing logo object gives an empty URL.
            String optString4 = optJSONObject2 == null ? null : optJSONObject2.optString("sm");
            if (optString4 == null) {
                optString4 = "";
            }
            JSONArray optJSONArray = optJSONObject.optJSONArray("items");
            // A missing items array is treated as empty, giving a magazine with no issues.
            if (optJSONArray == null) {
                optJSONArray = new JSONArray();
            }
            int length = optJSONArray.length();
            // This check guards the do-while, which would otherwise run once even on an empty
            // array.
            if (length > 0) {
                int i2 = 0;
                do {
                    int i3 = i2 + 1;
                    // An element that is not an object is not skipped: it becomes an issue with id
                    // 0 and empty strings, so the list keeps one entry per array element.
                    JSONObject optJSONObject3 = optJSONArray.optJSONObject(i2);
                    int optInt = optJSONObject3 == null ? 0 : optJSONObject3.optInt("id");
                    String optString5 = optJSONObject3 == null ? null : optJSONObject3.optString("title");
                    if (optString5 == null) {
                        optString5 = "";
                    }
                    String optString6 = optJSONObject3 == null ? null : optJSONObject3.optString("name");
                    if (optString6 == null) {
                        optString6 = "";
                    }
                    String optString7 = optJSONObject3 == null ? null : optJSONObject3.optString("description");
                    if (optString7 == null) {
                        optString7 = "";
                    }
                    JSONObject optJSONObject4 = optJSONObject3 == null ? null : optJSONObject3.optJSONObject("cover");
                    String optString8 = optJSONObject4 == null ? null : optJSONObject4.optString("sm");
                    if (optString8 == null) {
                        optString8 = "";
                    }
                    String optString9 = optJSONObject4 == null ? null : optJSONObject4.optString("md");
                    if (optString9 == null) {
                        optString9 = "";
                    }
                    String optString10 = optJSONObject4 == null ? null : optJSONObject4.optString("lg");
                    if (optString10 == null) {
                        optString10 = "";
                    }
                    String optString11 = optJSONObject4 == null ? null : optJSONObject4.optString("xl");
                    if (optString11 == null) {
                        optString11 = "";
                    }
                    // Only sm or md can come back; for a cover of {sm: a, md: b}, a tablet shows b
                    // and any other device shows a.
                    String selectCoverUrl = ImageSizes.selectCoverUrl(optString8, optString9, optString10, optString11);
                    String optString12 = optJSONObject3 == null ? null : optJSONObject3.optString("deep_link");
                    if (optString12 == null) {
                        optString12 = "";
                    }
                    // For an element that lacks a size key, optDouble yields NaN rather than 0.0;
                    // 0.0 is used only when the element itself is missing.
                    double size = optJSONObject3 == null ? 0.0d : optJSONObject3.optDouble("size");
                    arrayList.add(new MinifiedIssue(optInt, optString5, optString6, optString7, selectCoverUrl, optString12, 0L, size, false, false, 512));
                    i2 = i3;
                } while (i2 < length);
            }
            // mMagazine is assigned before any view is touched, and every step below reads it back
            // from the activity.
            magazineActivity.mMagazine = new MagazineInfo(i, optString, optString2, optString3, optBoolean, optString4, arrayList);
            MagazineActivity magazineActivity2 = this.activity;
            MagazineBinding magazineBinding = magazineActivity2.binding;
            if (magazineBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ImageView imageView = magazineBinding.mImageViewLogo;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.mImageViewLogo");
            MagazineInfo magazine = magazineActivity2.mMagazine;
            if (magazine == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mMagazine");
                throw null;
            }
            ImageLoadingKt.loadLogoImage(imageView, magazine.logo, R.color.color_5, true, false, null, 24);
            MagazineBinding magazineBinding2 = magazineActivity2.binding;
            if (magazineBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView textView = magazineBinding2.titleText;
            MagazineInfo magazine2 = magazineActivity2.mMagazine;
            if (magazine2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mMagazine");
                throw null;
            }
            textView.setText(magazine2.name);
            MagazineBinding magazineBinding3 = magazineActivity2.binding;
            if (magazineBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView textView2 = magazineBinding3.descriptionText;
            MagazineInfo magazine3 = magazineActivity2.mMagazine;
            if (magazine3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mMagazine");
                throw null;
            }
            textView2.setText(magazine3.description);
            MagazineBinding magazineBinding4 = magazineActivity2.binding;
            if (magazineBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView textView3 = magazineBinding4.descriptionText;
            MagazineInfo magazine4 = magazineActivity2.mMagazine;
            if (magazine4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mMagazine");
                throw null;
            }
            // 0 and 8 are View.VISIBLE and View.GONE, so an empty description hides its text view
            // and frees its space.
            textView3.setVisibility(magazine4.description.length() > 0 ? 0 : 8);
            MagazineBinding magazineBinding5 = magazineActivity2.binding;
            if (magazineBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Button button = magazineBinding5.followButton;
            MagazineInfo magazine5 = magazineActivity2.mMagazine;
            if (magazine5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mMagazine");
                throw null;
            }
            // The starting label follows the server's is_followed value, stored as featured; the
            // follow and unfollow callbacks switch it later.
            button.setText(magazineActivity2.getString(magazine5.featured ? R.string.unfollow : R.string.follow));
            MagazineInfo magazine6 = magazineActivity2.mMagazine;
            if (magazine6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mMagazine");
                throw null;
            }
            // A fresh adapter is made on each successful load and stored on the activity, where
            // ItemChangedRunnable with tag 0 reads it to refresh single rows.
            MagazineAdapter magazineAdapter = new MagazineAdapter(magazine6.issues, new MagazineItemActionListener(magazineActivity2));
            magazineActivity2.adapter = magazineAdapter;
            MagazineBinding magazineBinding6 = magazineActivity2.binding;
            if (magazineBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            magazineBinding6.recyclerView.setAdapter(magazineAdapter);
        } catch (Throwable thrown) {
            // The original exception object propagates to the caller unchanged; nothing in this
            // class catches it.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onError(ApiResponse apiResponse) throws JSONException {
        // Hidden first, before the body below is parsed.
        this.activity.hideLoading();
        MagazineActivity magazineActivity = this.activity;
        FormErrors formErrors = null;
        // A null apiResponse gives a null status and body, which yields an empty message and no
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
            // Read again from the same object, so the message is unchanged from the one read
            // above.
            string = jSONObject.optString("message");
            Intrinsics.checkNotNullExpressionValue(string, "jsonObject.optString(MESSAGE)");
        }
        // Only the status, message and form errors are passed on; no reference to the event is
        // kept here.
        new ErrorEvent(magazineActivity, num, string, formErrors);
    }

    // Rethrows checked exceptions such as JSONException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // After erasure the cast checks nothing, so the original object is thrown as is; the
        // return type only lets the caller write throw rethrow(thrown).
        throw (T) thrown;
    }
}
