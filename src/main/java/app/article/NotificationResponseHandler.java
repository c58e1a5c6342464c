/*
 * Handles the response to a notification request by hiding the loading indicator and reading the
 * first element of the data array. Eight fields are read from that element, and any null string is
 * replaced with "". Only the body text is written into the fragment's binding. Any throwable
 * raised during this work is rethrown unchanged, and errors are ignored.
 */
package app.article;

import com.belrinor.mundoplus.R;

import org.json.JSONArray;
import org.json.JSONObject;

import app.databinding.FragmentMoreMenuBinding;
import response.ApiResponse;
import network.ResponseCallback;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationResponseHandler implements ResponseCallback {
    /**
     * Fragment that owns the loading indicator and the binding that receives the body text.
     */
    public final MoreMenuFragment fragment;

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // Runs first, so loading is dismissed even when the method returns early with no data.
            this.fragment.dismissLoading();
            JSONArray array = response == null ? null : response.optJSONArray(fragment.getString(R.string.data_key));
            // A null response, or a data key that is missing or not an array, returns here without
            // touching the view.
            if (array == null) {
                return;
            }
            // Only index 0 is read. An empty array gives null here, so every field becomes "" and
            // the body text is cleared.
            JSONObject data = array.optJSONObject(0);
            String value;
            String id;
            if (data == null) {
                value = null;
            } else {
                // optString gives "" for a missing key instead of throwing JSONException.
                value = data.optString("id");
            }

            // Because optString never yields null, this branch runs only when data is null.
            if (value == null) {
                id = "";
            } else {
                id = value;
            }

            if (data == null) {
                value = null;
            } else {
                value = data.optString("title");
            }

            String title;
            if (value == null) {
                title = "";
            } else {
                title = value;
            }

            if (data == null) {
                value = null;
            } else {
                value = data.optString("deep_link");
            }

            String deeplink;
            if (value == null) {
                deeplink = "";
            } else {
                deeplink = value;
            }

            if (data != null) {
                // A missing or non-boolean "read" field reads as false.
                data.optBoolean("read");
            }

            if (data == null) {
                value = null;
            } else {
                value = data.optString("created_at");
            }

            String createAt;
            if (value == null) {
                createAt = "";
            } else {
                createAt = value;
            }

            if (data == null) {
                value = null;
            } else {
                value = data.optString("subtitle");
            }

            String subTitle;
            if (value == null) {
                subTitle = "";
            } else {
                subTitle = value;
            }

            if (data == null) {
                value = null;
            } else {
                value = data.optString("body");
            }

            String body;
            if (value == null) {
                body = "";
            } else {
                body = value;
            }

            if (data == null) {
                value = null;
            } else {
                value = data.optString("image_url");
            }

            String image_url;
            if (value == null) {
                image_url = "";
            } else {
                image_url = value;
            }

            // These checks cannot fail, because every value received a "" fallback above.
            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(deeplink, "deeplink");
            Intrinsics.checkNotNullParameter(createAt, "createAt");
            Intrinsics.checkNotNullParameter(subTitle, "subTitle");
            Intrinsics.checkNotNullParameter(body, "body");
            Intrinsics.checkNotNullParameter(image_url, "image_url");

            FragmentMoreMenuBinding binding = this.fragment.binding;
            // A null binding throws here, and the catch below rethrows the exception.
            Intrinsics.checkNotNull(binding);

            binding.body.setText(body);

        } catch (Throwable thrown) {
            // rethrow never returns normally; the throw only satisfies the compiler, and the
            // original throwable propagates with its own type.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onError(ApiResponse error) {
    }

    public NotificationResponseHandler(MoreMenuFragment fragment) {
        super();
        this.fragment = fragment;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the Throwable leaves as-is without wrapping.
        throw (T) thrown;
    }
}
