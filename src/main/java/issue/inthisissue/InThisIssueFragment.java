/*
 * Shows the highlighted pages of one issue as a list of cards. onCreate reads the issue id, a type
 * and a width from the arguments, and onViewCreated starts a load only when the type matches the
 * in-this-issue key. loadHighlightedPages posts the device size and language. Its callback
 * rebuilds the shared articles list, then either refreshes the existing adapter or, on a full
 * load, sets the title, shows the icon and creates the adapter with a per-card width derived from
 * the column count. onDestroy clears the ApiClient flag kept under TAG.
 */
package issue.inthisissue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import app.account.DeviceInfoPreferences;
import app.account.LocalePreferences;
import app.item.DeepLinkItem;
import app.net.ApiClient;

import network.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class InThisIssueFragment extends Fragment {

    public String type;
    public int issueId;
    public int columnCount;
    public int width;
    public InThisIssueAdapter adapter;
    public ArrayList<DeepLinkItem> articles;

    /**
     * Serves both as the request tag and as the key of the flag cleared in onDestroy.
     */
    public static final String TAG;
    public static final InThisIssueFragment EMPTY;

    static {
        TAG = InThisIssueFragment.class.getSimpleName();
        EMPTY = null;
    }

    /**
     * The list is created once here and then refilled in place, because the adapter keeps the same
     * reference.
     */
    public InThisIssueFragment() {
        this.type = "";
        this.articles = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle t = this.getArguments();
        // Missing arguments leave issueId at 0, and that value still goes into the request path.
        int i = t == null ? 0 : t.getInt(getString(R.string.issue_id_key));
        this.issueId = i;
        Bundle t1 = this.getArguments();
        String string = "";
        // With no arguments, or no type entry, type stays an empty string rather than null.
        if (t1 != null && (string = t1.getString(getString(R.string.type_key))) == null) {
            string = "";
        }
        this.type = string;
        int w = 0;
        // The total width in pixels that is later split across the columns. Missing arguments give
        // 0, and so cards of width 0.
        if (t1 != null) {
            w = t1.getInt(getString(R.string.width_key));
        }
        this.width = w;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiClient.getInstance().setFlag(InThisIssueFragment.TAG, Boolean.FALSE);
    }

    public final void loadHighlightedPages(final boolean refreshOnly) {
        ApiClient client = ApiClient.getInstance();
        int i = this.issueId;
        String s = InThisIssueFragment.TAG;

        Objects.requireNonNull(client);
        HashMap<String, String> hashMap = new HashMap<>();
        // Tablets ask for the md image size and phones for sm.
        String size = ((DeviceInfoPreferences) DeviceInfoPreferences.Companion.getInstance()).isTablet() ? "md" : "sm";
        hashMap.put("size", size);

        String language = ((LocalePreferences) LocalePreferences.Companion.getInstance()).getLanguage();
        hashMap.put("language", language);

        StringBuilder sb = new StringBuilder();
        sb.append("https://api.magazines.example/api/mnsp/v1/mag/issues");
        sb.append("/");
        sb.append(i);
        sb.append("/pages/highlighted");

        // Sent as a POST that carries the two params and is tagged with TAG.
        request.ApiRequest req = client.newPostRequestWithParams(sb.toString(), hashMap, s);
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                // A null context means the fragment is no longer attached, so the response is
                // dropped and the list is left as it was.
                if (InThisIssueFragment.this.getContext() != null) {
                    InThisIssueFragment fragment = InThisIssueFragment.this;
                    JSONObject data = object == null ? null : object.optJSONObject(fragment.getString(R.string.data_key));
                    JSONArray items = data == null ? null : data.optJSONArray(fragment.getString(R.string.items_key));
                    // A missing data or items entry becomes an empty array, so the list is cleared
                    // and shown empty rather than kept.
                    if (items == null) {
                        items = new JSONArray();
                    }
                    // Cleared and refilled in place, because the adapter holds this same list
                    // object.
                    fragment.articles.clear();
                    int length = items.length();
                    for (int index = 0; index < length; index++) {
                        JSONObject item = items.optJSONObject(index);
                        String name;
                        // An entry that is not an object still adds a row, with an empty name,
                        // page 0, and an empty thumb and link.
                        if (item == null || (name = item.optString("name")) == null) {
                            name = "";
                        }
                        int pageNumber = item == null ? 0 : item.optInt("page_number");
                        String thumb;
                        if (item == null || (thumb = item.optString("thumb")) == null) {
                            thumb = "";
                        }
                        String deepLink = "";
                        if (item != null) {
                            String link = item.optString("deep_link");
                            if (link != null) {
                                deepLink = link;
                            }
                        }
                        fragment.articles.add(new DeepLinkItem(name, pageNumber, thumb, deepLink));
                    }
                    // Refresh mode notifies the adapter only if one exists. With no adapter, the
                    // list is filled but nothing is shown until a full load.
                    if (refreshOnly) {
                        RecyclerView.Adapter currentAdapter = fragment.adapter;
                        if (currentAdapter != null) {
                            currentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        JSONObject sizeObject;
                        Double columnsValue;
                        // The column count comes from data.size.columns. optDouble gives NaN when
                        // the key is missing or not a number, and NaN falls back to the integer
                        // resource.
                        if (data != null && (sizeObject = data.optJSONObject(fragment.getString(R.string.size_key))) != null) {
                            columnsValue = sizeObject.optDouble(fragment.getString(R.string.columns_key));
                            if (columnsValue.isNaN()) {
                                columnsValue = null;
                            }
                        } else {
                            columnsValue = null;
                        }
                        double columns = columnsValue == null ? fragment.getResources().getInteger(R.integer.size) : columnsValue.doubleValue();
                        // This value becomes the adapter's item width in pixels. For example,
                        // width 1080 with 3 columns gives 360.0 before roundToInt.
                        fragment.columnCount = kotlin.math.MathKt.roundToInt(fragment.width / columns);
                        // If the view is gone, the method stops after filling the list and before
                        // creating the adapter, so no adapter is set.
                        View titleRoot = fragment.getView();
                        if (titleRoot == null) {
                            return;
                        }
                        ((TextView) (titleRoot == null ? null : titleRoot.findViewById(R.id.mTextViewTitle)))
                                .setText(data == null ? null : data.optString(fragment.getString(R.string.title_key)));
                        View iconRoot = fragment.getView();
                        ((ImageView) (iconRoot == null ? null : iconRoot.findViewById(R.id.mImageViewIcon)))
                                .setVisibility(View.VISIBLE);
                        // Each full load builds a new adapter. It is given DeepLinkOpener, so each
                        // tap posts the link as an event.
                        fragment.adapter = new InThisIssueAdapter(fragment.articles, new DeepLinkOpener(), fragment.columnCount);
                        View listRoot = fragment.getView();
                        ((RecyclerView) (listRoot == null ? null : listRoot.findViewById(R.id.mRecyclerView)))
                                .setAdapter(fragment.adapter);
                    }
                }
            }

            @Override
            public void onError(response.ApiResponse error) {}
        };
        // JSON object response type
        req.responseType = 2;
        req.callback = callback;
        queue.RequestQueue.getInstance().add(req);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_in_this_issue, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Only the in-this-issue type starts a load. It is a full load, so the title and the
        // adapter are built from the response.
        if(Intrinsics.areEqual(this.type, getString(R.string.in_this_issue_key))) {
            this.loadHighlightedPages(false);
        }
    }
}
