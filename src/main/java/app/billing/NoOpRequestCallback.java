/*
 * Implements ResponseCallback with empty success and error handlers, so any response given to it
 * is dropped.
 */
package app.billing;

import network.ResponseCallback;
import response.ApiResponse;

import org.json.JSONObject;

public final class NoOpRequestCallback implements ResponseCallback {

    @Override
    public void onSuccess(final JSONObject jsonObject) {
        // Do noting...
    }

    @Override
    public void onError(final ApiResponse response) {
        // Do noting...
    }
}
