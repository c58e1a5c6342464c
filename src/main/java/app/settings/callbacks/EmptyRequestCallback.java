package app.settings.callbacks;

import org.json.JSONObject;

import f3.ApiResponse;
import i3.ResponseCallback;

/**
 * For requests whose outcome is ignored; both success and failure are dropped.
 */
public final class EmptyRequestCallback implements ResponseCallback {
    @Override
    public void onResponse(JSONObject jSONObject) {
    }

    @Override
    public void onError(ApiResponse anError) {
    }
}
