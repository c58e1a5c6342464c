/*
 * Turns the categories response into the list shown by CategoryFragment. onSuccess reads the data
 * object and builds one Category per entry of its items array. It then writes the title and
 * description into the fragment's views and swaps the new entries into the fragment's shared items
 * list before redrawing the adapter. The handler works directly on the fragment's public fields,
 * so it returns early when the fragment has no context, no view or no binding.
 */
package app.category;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.DeviceInfoPreferences;
import app.analytics.ArgChecker;

import com.belrinor.mundoplus.R;

import response.ApiResponse;

import network.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.Category;

public final class CategoriesResponseHandler implements ResponseCallback {
    public final CategoryFragment fragment;

    public CategoriesResponseHandler(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The data key comes from a string resource, so a fragment with no context looks up a null
        // key, finds no object, and the method returns at once.
        JSONObject data = response == null ? null : response.optJSONObject(fragment.context == null ? null : fragment.context.getString(R.string.data_key));
        if (data == null) return;

        ArrayList<Category> items = new ArrayList<>();

        String title = JsonUtils.getOptString(data, "title");
        if (title == null) title = "";
        String description = data.optString("description");
        if (description == null) description = "";

        int minSelectionCount = data.optInt("min_selection_count");
        JSONObject size = data.optJSONObject("size");

        if (size == null) size = new JSONObject();

        String deepLink = data.optString("deep_link");
        JSONArray itemArray = data.optJSONArray("items");
        if (itemArray == null) itemArray = new JSONArray();

        int itemCount = itemArray.length();
        if (itemCount > 0) {
            int i = 0;
            do {
                int c = i + 1;
                // An entry that is not an object gives null here and falls back to defaults: id 0,
                // empty title, not followed, color "#fff", empty URLs and an empty deep link.
                JSONObject item = itemArray.optJSONObject(i);

                int id = item == null ? 0 : item.optInt("id");
                String t = item == null ? null : item.optString("title");
                if (t == null) t = "";
                boolean isFollowed = item == null ? false : item.optBoolean("is_followed");
                String textColor = item == null ? null : item.optString("light_txtcolor");
                if (textColor == null) textColor = "fff";
                // The color arrives without its hash sign, e.g. "ffffff" becomes "#ffffff".
                String hexColor = "#".concat(textColor);

                JSONObject background = item == null ? null : item.optJSONObject("background");

                String rawSM = background == null ? null : background.optString("sm");
                String rawMD = background == null ? null : background.optString("md");
                String rawLG = background == null ? null : background.optString("lg");
                String rawXL = background == null ? null : background.optString("xl");

                if (rawSM == null) rawSM = "";
                if (rawMD == null) rawMD = "";
                if (rawLG == null) rawLG = "";
                if (rawXL == null) rawXL = "";

                ArgChecker.checkNotNullPairs(rawSM, "sm", rawMD, "md", rawLG, "lg", rawXL, "xl");

                // Tablets take the md background and other devices take the sm one.
                String bgURL = ((DeviceInfoPreferences) DeviceInfoPreferences.instance.getValue()).isTablet() ? rawMD : rawSM;

                String dl = item == null ? null : item.optString("deep_link");
                if (dl == null) dl = "";

                // Every new Category starts unselected, so a new response drops earlier
                // selections.
                items.add(new Category(id, t, isFollowed, hexColor, bgURL, dl, false, 64));
                i = c;
            } while (i < itemCount);
        }

        View view = fragment.getView();
        // Parsing runs even when the view is gone, but nothing is written unless both the view and
        // the binding still exist.
        if (view == null || fragment.binding == null) return;
        TextView textView = view == null ? null : view.findViewById(R.id.mTextViewTitle);
        textView.setText(title);

        fragment.binding.emptyText.setText(description);

        // The list is cleared first, so each response replaces its contents.
        fragment.items.clear();
        fragment.items.addAll(items);
        CategoryFragment.refreshSelectionCount(fragment);
        RecyclerView.Adapter adapter = fragment.adapter;
        // A full redraw is used because the whole list was replaced, not single rows.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * A failed request leaves the fragment's list and texts as they were.
     */
    @Override public void onError(ApiResponse networkResponse) {

    }
}
