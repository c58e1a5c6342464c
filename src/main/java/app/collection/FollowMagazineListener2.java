package app.collection;

import androidx.annotation.Nullable;

import navigation.CategoryId;
import org.greenrobot.eventbus.EventBus;
import network.ResponseCallback;
import response.ApiResponse;

import org.json.JSONObject;

/**
 * On success posts a CategoryId event built from the stored magazineId on the default bus; errors
 * produce no event.
 */
public final class FollowMagazineListener2 implements ResponseCallback {
    public final int magazineId;

    @Override
    public void onSuccess(@Nullable JSONObject jsonObject) {

        CategoryId postMsg = new CategoryId(magazineId);
        EventBus.getDefault().post(postMsg);
    }

    public FollowMagazineListener2(int magazineId) {
        this.magazineId = magazineId;
    }

    @Override
    public void onError(@Nullable ApiResponse apiResponse) {

    }
}
