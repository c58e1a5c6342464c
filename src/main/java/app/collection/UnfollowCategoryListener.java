package app.collection;

import androidx.annotation.Nullable;

import navigation.PageId;
import org.greenrobot.eventbus.EventBus;
import network.ResponseCallback;
import response.ApiResponse;

import org.json.JSONObject;

/**
 * On success posts a PageId carrying the stored int on the default bus; errors are dropped.
 */
public final class UnfollowCategoryListener implements ResponseCallback {
    public final int categoryId;

    public void onSuccess(@Nullable JSONObject response) {
    	PageId postMsg = new PageId(categoryId);
    	EventBus.getDefault().post(postMsg);
    }

    public UnfollowCategoryListener(int categoryId) {
        this.categoryId = categoryId;
    }

    public void onError(@Nullable ApiResponse error) {}
}
