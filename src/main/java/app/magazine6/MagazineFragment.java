/*
 * Loads one set of magazine issues and shows it in a RecyclerView. onCreate reads issueId, type
 * and width from the arguments. onViewCreated uses type to choose the latest or recommended
 * endpoint, queues a POST request and attaches LatestCallback or RecommendedCallback, which pass
 * the response to populateIssues while the fragment is added. populateIssues sets the title,
 * refills the shared issues list and installs a new MagazineAdapter with an IssueClickListener.
 */
package app.magazine6;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.account.DeviceInfoPreferences;
import app.holder.InstanceHolder;
import app.magazine7.MinifiedIssue;
import app.net.ApiClient;
import queue.RequestQueue;
import request.ApiRequest;

import com.belrinor.mundoplus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class MagazineFragment extends Fragment {

    /**
     * Defaults to 0 when there are no arguments or the key is missing, since Bundle.getInt returns
     * 0 then.
     */
    public int issueId;

    /**
     * Only the latest or recommended string resources start a request; the default empty string
     * sends none.
     */
    public String type = "";

    /**
     * Total width split across the response's column count in populateIssues; 0 without arguments
     * gives 0-wide items.
     */
    public int width;
    public MagazineAdapter adapter;
    /**
     * The same list object is cleared and refilled on each populateIssues call and handed to every
     * new adapter.
     */
    public ArrayList<MinifiedIssue> issues = new ArrayList<>();

    /**
     * Called by both callbacks after a successful response. Nothing changes when the view is gone,
     * the response is null or it lacks the data object.
     */
    public static final void populateIssues(MagazineFragment fragment, JSONObject response) {
        Objects.requireNonNull(fragment);
        // The callbacks check only isAdded, and the lookups below need the view, so a fragment
        // whose view is destroyed returns here.
        if (fragment.getView() == null) {
            return;
        }
        JSONObject data = response == null ? null : response.optJSONObject(fragment.getString(R.string.data_key));
        if (data != null) {
            JSONObject sizeObject = data.optJSONObject(fragment.getString(R.string.size_key));
            // The Double wrapper lets a missing size object and a missing columns key both reach
            // the same fallback.
            Double columnsValue = sizeObject == null ? null : Double.valueOf(sizeObject.optDouble(fragment.getString(R.string.columns_key)));
            // The resource default is used when the size object is absent or has no columns key,
            // for which optDouble gives NaN.
            double columns = columnsValue == null || columnsValue.isNaN() ? fragment.getResources().getInteger(R.integer.size) : columnsValue.doubleValue();
            JSONArray items = data.optJSONArray(fragment.getString(R.string.items_key));
            // A missing items array becomes an empty one, so the list is cleared and an adapter
            // with no items is set.
            if (items == null) {
                items = new JSONArray();
            }
            View view = fragment.getView();
            ((TextView) (view == null ? null : view.findViewById(R.id.mTextViewTitle))).setText(data.optString(fragment.getString(R.string.title_key)));
            // Clearing first keeps issues from an earlier response from mixing with this one.
            fragment.issues.clear();
            int length = items.length();
            // The loop visits index 0 through length - 1; for 3 items it reads 0, 1 and 2 and
            // stops when next reaches 3.
            if (length > 0) {
                int index = 0;
                while (true) {
                    int next = index + 1;
                    ArrayList<MinifiedIssue> list = fragment.issues;
                    // An entry that is not an object still adds an issue, with id 0, empty strings
                    // and size 0.0.
                    JSONObject item = items.optJSONObject(index);
                    int id = item == null ? 0 : item.optInt("id");
                    String title = item == null ? "" : item.optString("title");
                    if (title == null) {
                        title = "";
                    }
                    String name = item == null ? "" : item.optString("name");
                    if (name == null) {
                        name = "";
                    }
                    String description = item == null ? "" : item.optString("description");
                    if (description == null) {
                        description = "";
                    }
                    JSONObject cover = item == null ? null : item.optJSONObject("cover");
                    String coverImage = cover == null ? "" : cover.optString("sm");
                    if (coverImage == null) {
                        coverImage = "";
                    }
                    String mediumCover = cover == null ? "" : cover.optString("md");
                    if (mediumCover == null) {
                        mediumCover = "";
                    }
                    if (cover != null) {
                        cover.optString("lg");
                    }
                    if (cover != null) {
                        cover.optString("xl");
                    }
                    // Tablets use the medium-sized cover image
                    if (((DeviceInfoPreferences) DeviceInfoPreferences.Companion.requireInstance()).isTablet()) {
                        // optString returns an empty string for a missing md key, so a tablet then
                        // gets an empty cover even when sm exists.
                        coverImage = mediumCover;
                    }
                    String deepLink = item == null ? "" : item.optString("deep_link");
                    if (deepLink == null) {
                        deepLink = "";
                    }
                    // For an object item without a size key, optDouble gives NaN.
                    list.add(new MinifiedIssue(id, title, name, description, coverImage, deepLink, 0L, item == null ? 0.0d : item.optDouble("size"), false, false, 512));
                    if (next >= length) {
                        break;
                    }
                    index = next;
                }
            }
            // The width per column is width / columns. For example, width 1080 and columns 3 give
            // 360.0, which passes through roundToInt. showAll is false here, so only type 0 views
            // appear.
            fragment.adapter = new MagazineAdapter(fragment.issues, kotlin.math.MathKt.roundToInt(fragment.width / columns), new IssueClickListener(data, fragment), false);
            // Each call replaces the RecyclerView's previous adapter with the new one.
            View view2 = fragment.getView();
            ((RecyclerView) (view2 == null ? null : view2.findViewById(R.id.mRecyclerView))).setAdapter(fragment.adapter);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        String string;
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        this.issueId = arguments == null ? 0 : arguments.getInt(getString(R.string.issue_id_key));
        Bundle arguments2 = getArguments();
        String type = "";
        // A missing arguments bundle or type key leaves type as the empty string.
        if (!(arguments2 == null || (string = arguments2.getString(getString(R.string.type_key))) == null)) {
            type = string;
        }
        this.type = type;
        Bundle arguments3 = getArguments();
        this.width = arguments3 == null ? 0 : arguments3.getInt(getString(R.string.width_key));
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.viewholder_magazine_horizontal, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        ApiRequest request;
        String size;
        Intrinsics.checkNotNullParameter(view, "view");
        String type = this.type;
        // type is matched against the string resources, and the matching one is also passed as the
        // request's third argument.
        if (Intrinsics.areEqual(type, getString(R.string.latest_key))) {
            ApiClient apiClient = ApiClient.getInstance();
            int issueId = this.issueId;
            String latestKey = getString(R.string.latest_key);
            Objects.requireNonNull(apiClient);
            HashMap hashMap = new HashMap();
            InstanceHolder instanceHolder = DeviceInfoPreferences.Companion;
            // The size value goes both into the parameter map and into the query string.
            hashMap.put("size", ((DeviceInfoPreferences) instanceHolder.requireInstance()).isTablet() ? "md" : "sm");
            // For issueId 42 on a phone the path ends in /issues/42/latest?size=sm.
            request = apiClient.newPostRequestWithParams("https://api.example/api/v1/mag/issues" + "/" + issueId + "/latest?size=" + (((DeviceInfoPreferences) instanceHolder.requireInstance()).isTablet() ? "md" : "sm"), hashMap, latestKey);
            LatestCallback latestCallback = new LatestCallback(this);
            request.responseType = 2;
            request.callback = latestCallback;
        } else if (Intrinsics.areEqual(type, getString(R.string.recommended_key))) {
            ApiClient apiClient = ApiClient.getInstance();
            int issueId = this.issueId;
            String recommendedKey = getString(R.string.recommended_key);
            Objects.requireNonNull(apiClient);
            HashMap hashMap = new HashMap();
            InstanceHolder instanceHolder = DeviceInfoPreferences.Companion;
            hashMap.put("size", ((DeviceInfoPreferences) instanceHolder.requireInstance()).isTablet() ? "md" : "sm");
            // Same shape as the latest branch, ending in /recommended with the size query.
            StringBuilder url = new StringBuilder("https://api.example/api/v1/mag/issues").append("/").append(issueId).append("/recommended?size=");
            if (((DeviceInfoPreferences) instanceHolder.requireInstance()).isTablet()) {
                size = "md";
            } else {
                size = "sm";
            }
            url.append(size);
            request = apiClient.newPostRequestWithParams(url.toString(), hashMap, recommendedKey);
            RecommendedCallback recommendedCallback = new RecommendedCallback(this);
            request.responseType = 2;
            request.callback = recommendedCallback;
        } else {
            // No request is made, so the title and list stay as inflated.
            return;
        }
        RequestQueue.getInstance().add(request);
    }
}
