package app.collection;

import androidx.annotation.Nullable;

import navigation.CategoryUnfollowedEvent;
import org.greenrobot.eventbus.EventBus;
import network.ResponseCallback;
import response.ApiResponse;

import org.json.JSONObject;

/**
 * On success posts a CategoryUnfollowedEvent carrying the stored int on the default bus; errors are dropped.
 */
public final class UnfollowCategoryListener implements ResponseCallback {
    public final int position;

    public void onSuccess(@Nullable JSONObject response) {
    	CategoryUnfollowedEvent postMsg = new CategoryUnfollowedEvent(position);
    	EventBus.getDefault().post(postMsg);
    }

    public UnfollowCategoryListener(int position) {
        this.position = position;
    }

    public void onError(@Nullable ApiResponse error) {}
}
