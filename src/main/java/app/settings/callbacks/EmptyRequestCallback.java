/*
 * Ignores both outcomes of a request, for calls whose success or failure needs no handling.
 */
package app.settings.callbacks;

import org.json.JSONObject;

import response.ApiResponse;
import network.ResponseCallback;

public final class EmptyRequestCallback implements ResponseCallback {
    @Override
    public void onSuccess(JSONObject jSONObject) {
    }

    @Override
    public void onError(ApiResponse anError) {
    }
}
