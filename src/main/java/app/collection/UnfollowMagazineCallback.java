package app.collection;

import androidx.annotation.Nullable;

import navigation.MagazineUnfollowedEvent;
import org.greenrobot.eventbus.EventBus;
import network.ResponseCallback;
import response.ApiResponse;

import org.json.JSONObject;

/**
 * On success posts a MagazineUnfollowedEvent built from the stored position on the default bus; errors
 * produce no event.
 */
public final class UnfollowMagazineCallback implements ResponseCallback {
    public final int position;

    @Override
    public void onSuccess(@Nullable JSONObject jsonObject) {

        MagazineUnfollowedEvent postMsg = new MagazineUnfollowedEvent(position);
        EventBus.getDefault().post(postMsg);
    }

    public UnfollowMagazineCallback(int position) {
        this.position = position;
    }

    @Override
    public void onError(@Nullable ApiResponse apiResponse) {

    }
}
