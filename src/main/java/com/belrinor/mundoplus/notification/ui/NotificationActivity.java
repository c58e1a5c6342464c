/*
 * Loads the notifications list and opens the deep link of a tapped entry. onCreate binds
 * NotificationAdapter to the notifications list, shows the loading indicator and queues a POST
 * whose anonymous callback hides it on either outcome. On success each object in the response's
 * data array is appended as a NotificationItem; on error a snackbar asks the user to try again.
 */
package com.belrinor.mundoplus.notification.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import java.util.ArrayList;

import app.billing.BaseActivity;
import app.download.NotificationAdapter;
import app.model.notification.NotificationItem;
import app.net.ApiClient;
import network.ResponseCallback;
import org.json.JSONArray;
import org.json.JSONObject;
import queue.RequestQueue;
import request.ApiRequest;
import response.ApiResponse;

/**
 * The notifications list (More tab): POST /api/notifications, every entry of its data array in
 * NotificationAdapter; a tapped one opens its deep link.
 */
public final class NotificationActivity extends BaseActivity implements NotificationAdapter.OnNotificationClickListener {
    public static final String TAG = NotificationActivity.class.getSimpleName();

    public final ArrayList<NotificationItem> notifications = new ArrayList<>();
    public NotificationAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        recyclerView = findViewById(R.id.mRecyclerView);
        adapter = new NotificationAdapter(notifications, this);
        recyclerView.setAdapter(adapter);
        showLoading();
        ApiRequest request = ApiClient.getInstance().newPostRequest("https://newsapp.example/api/notifications", TAG);
        request.responseType = 2;
        request.callback = new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                hideLoading();
                // A null response or a missing data array ends here, with the list left empty and
                // the adapter not notified.
                JSONArray data = response == null ? null : response.optJSONArray(getString(R.string.data_key));
                if (data == null) {
                    return;
                }
                for (int i = 0; i < data.length(); i++) {
                    // optJSONObject yields null for entries that are not objects, and those are
                    // skipped.
                    JSONObject item = data.optJSONObject(i);
                    if (item != null) {
                        // Missing keys fall back to optString's empty string and optBoolean's
                        // false; for example {"id":"7","title":"Hi"} gives an item with an empty
                        // deep link and read false.
                        notifications.add(new NotificationItem(item.optString("id"), item.optString("title"),
                                item.optString("deep_link"), item.optBoolean("read"), item.optString("created_at"),
                                item.optString("subtitle"), item.optString("body"), item.optString("image_url")));
                    }
                }
                // A single notify after the loop redraws every appended row at once.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiResponse response) {
                hideLoading();
                showSnackbar(recyclerView, getString(R.string.oops_something_went_wrong_please_try_again));
            }
        };
        RequestQueue.getInstance().add(request);
    }

    @Override
    public void onNotificationOpened(String notificationId, String notificationDeepLink) {
        openDeepLink(recyclerView, notificationDeepLink);
    }
}
