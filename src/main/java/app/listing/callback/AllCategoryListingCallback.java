/*
 * Handles the response that lists all categories for ListingActivityAll. onError shows the status
 * code and body in a dialog with a close button. onSuccess reads the array under the data key and
 * appends each entry to activity.categories as a Category. It marks the entry whose id matches a
 * "category-<id>" deep link as selected, then refreshes the adapter and scrolls the list to
 * activity.selectedPosition.
 */
package app.listing.callback;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.log.listing.ui.ListingActivityAll;

import network.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import app.account.DeviceInfoPreferences;
import app.analytics.ArgChecker;
import app.billing.BaseActivity;
import app.model.Category;
import response.ApiResponse;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AllCategoryListingCallback implements ResponseCallback {
    public final ListingActivityAll activity;

    @Override
    public void onError(ApiResponse response) {
        BaseActivity a = activity;
        StringBuilder b = new StringBuilder();
        // A null response produces the dialog text "null: null"; otherwise it reads like "404: Not
        // Found".
        Integer code = response == null ? null : Integer.valueOf(response.statusCode);
        b.append(code).append(": ").append(response == null ? null : response.body);
        String close = activity.getString(R.string.close);
        Intrinsics.checkNotNullExpressionValue(close, "getString(R.string.close)");
        a.showOptionDialog(b.toString(), close, true);
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONArray data = null;
        // A missing response or data array ends the call without touching the list or adapter; an
        // empty array still reaches the refresh and scroll below.
        if(response != null) data = response.optJSONArray(activity.getString(R.string.data_key));
        if(data == null) return;

        int mPosition = 0;
        int frmValue = -1;
        // For the deep link "category-42" the prefix is removed, leaving "42", so frmValue becomes
        // 42; "category7" has no hyphen, stays unchanged and fails to parse.
        if (StringsKt.startsWith(activity.deepLink, "category", false)) {
            // A result that is not an integer keeps -1, which selects nothing unless some
            // category id really is -1.
            Integer linkId = StringsKt.toIntOrNull(StringsKt.replace(activity.deepLink, "category-", "", false));
            frmValue = linkId != null ? linkId.intValue() : -1;
        }

        if(data.length() > 0) {
            int defSelPos = 0;
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.optJSONObject(i);
                int id = 0;
                if (obj != null) {
                    id = obj.optInt("id");
                }
                String title = "";
                // When the entry is not a JSON object, every field keeps its default: id 0, empty
                // title, not followed, colour fff.
                if (obj != null && (title = obj.optString("title")) == null) {
                    title = "";
                }
                boolean isLiked = false;
                if (obj != null) {
                    isLiked = obj.optBoolean("is_followed");
                }
                String color = "fff";
                if (obj != null && (color = obj.optString("light_txtcolor")) == null) {
                    color = "fff";
                }
                // A hash is prefixed, so "fff" becomes "#fff" and "1a2b3c" becomes "#1a2b3c".
                color = Intrinsics.stringPlus("#", color);
                JSONObject jsonObject = null;
                if (obj != null) {
                    jsonObject = obj.optJSONObject("background");
                }
                String small = "";
                if (jsonObject != null && (small = jsonObject.optString("sm")) == null) {
                    small = "";
                }
                String medium = "";
                if (jsonObject != null && (medium = jsonObject.optString("md")) == null) {
                    medium = "";
                }
                String large = "";
                if (jsonObject != null && (large = jsonObject.optString("lg")) == null) {
                    large = "";
                }
                String xlarge = "";
                if (jsonObject != null && (xlarge = jsonObject.optString("xl")) == null) {
                    xlarge = "";
                }
                ArgChecker.checkNotNullPairs(small, "sm", medium, "md", large, "lg", xlarge, "xl");

                String image;
                // Tablets get the medium background and other devices the small one; with no
                // background object the image is empty.
                if (((DeviceInfoPreferences) DeviceInfoPreferences.Companion.getInstance()).isTablet()) {
                    image = medium;
                }
                else {
                    image = small;
                }
                String deeplink = "";
                if (obj != null && (deeplink = obj.optString("deep_link")) == null) {
                    deeplink = "";
                }

                // Entries are appended, so categories.get(i) is the entry just added only when the
                // list was empty at the start of this call.
                activity.categories.add(new Category(id, title, isLiked, color, image, deeplink, false, 64));

                // With duplicate matching ids, every match is flagged selected and
                // selectedPosition ends at the last one; with no match, selectedPosition keeps its
                // earlier value.
                if (frmValue == activity.categories.get(i).id) {
                    defSelPos = i;
                    activity.selectedPosition = defSelPos;
                    activity.categories.get(defSelPos).selected = true;
                }

            }

        }

        // let the adapter's observers know the categories changed
        RecyclerView.Adapter adapter1 = activity.adapter;
        if(adapter1 != null) {
            adapter1.notifyDataSetChanged();
        }

        // Scrolls to selectedPosition as the activity holds it, which may predate this call when
        // no entry matched.
        mPosition = activity.selectedPosition;
        activity.binding.listView.scrollToPosition(mPosition);

    }

    public AllCategoryListingCallback(ListingActivityAll activity) {
        this.activity = activity;
    }
}
