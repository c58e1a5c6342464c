package app.reader2;

import org.json.JSONException;
import org.json.JSONObject;

import network.ResponseCallback;
import response.ApiResponse;

/**
 * Request callback: on success passes true to PagesFragment.applyLikeState,
 * on error hands the error's message to PagesFragment.showAlert.
 */
public final class LikeCallback implements ResponseCallback {
    public final PagesFragment owner;
    @Override
    public void onError(ApiResponse apiResponse) throws JSONException {
        // A null response still reaches showAlert, with a null message.
        PagesFragment.showAlert(owner, apiResponse == null ? null : apiResponse.getMessage());
    }
    public LikeCallback(PagesFragment pagesFragment) {
        this.owner = pagesFragment;
    }
    @Override
    public void onSuccess(JSONObject json) {
        // applyLikeState is called only on success, with true; errors never reach it.
        PagesFragment.applyLikeState(owner, true);
    }
}
