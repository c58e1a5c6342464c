package app.collection;

import androidx.annotation.Nullable;

import navigation.MagazineUnfollowedEvent;
import org.greenrobot.eventbus.EventBus;
import network.ResponseCallback;
import response.ApiResponse;

import org.json.JSONObject;

/**
 * On success posts a MagazineUnfollowedEvent built from the stored magazineId on the default bus; errors
 * produce no event.
 */
public final class FollowMagazineListener2 implements ResponseCallback {
    public final int magazineId;

    @Override
    public void onSuccess(@Nullable JSONObject jsonObject) {

        MagazineUnfollowedEvent postMsg = new MagazineUnfollowedEvent(magazineId);
        EventBus.getDefault().post(postMsg);
    }

    public FollowMagazineListener2(int magazineId) {
        this.magazineId = magazineId;
    }

    @Override
    public void onError(@Nullable ApiResponse apiResponse) {

    }
}
