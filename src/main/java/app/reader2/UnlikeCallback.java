package app.reader2;

import org.json.JSONException;
import org.json.JSONObject;

import network.ResponseCallback;
import response.ApiResponse;

/**
 * Request callback: on success passes false to PagesFragment.applyLikeState,
 * on error hands the error's message to PagesFragment.showAlert.
 */
public final class UnlikeCallback implements ResponseCallback {
    public final PagesFragment owner;
    @Override
    public void onError(ApiResponse apiResponse) throws JSONException {
        // A null response still calls showAlert, passing a null message.
        PagesFragment.showAlert(owner, apiResponse == null ? null : apiResponse.getMessage());
    }
    public UnlikeCallback(PagesFragment pagesFragment) {
        this.owner = pagesFragment;
    }
    @Override
    public void onSuccess(JSONObject json) {
        // applyLikeState receives false only after success; errors never call it.
        PagesFragment.applyLikeState(owner, false);
    }
}
