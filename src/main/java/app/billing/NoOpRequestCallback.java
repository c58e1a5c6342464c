package app.billing;

import listeners.ResponseCallback;
import responses.ApiResponse;

import org.json.JSONObject;

/**
 * Callback for requests whose success and failure results are both ignored.
 */
public final class NoOpRequestCallback implements ResponseCallback {

    @Override
    public void onSuccess(final JSONObject jsonObject) {
        // Do noting...
    }

    @Override
    public void onFailure(final ApiResponse response) {
        // Do noting...
    }
}
