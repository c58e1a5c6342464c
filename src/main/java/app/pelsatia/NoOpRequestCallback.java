/*
 * Response callback that ignores both success and error, for requests whose reply is not acted on.
 */
package app.pelsatia;

import network.ResponseCallback;

import org.json.JSONObject;

import response.ApiResponse;

public final class NoOpRequestCallback implements ResponseCallback {
    @Override
    public void onSuccess(JSONObject jSONObject) {
    }

    @Override
    public void onError(ApiResponse apiResponse) {
    }
}
