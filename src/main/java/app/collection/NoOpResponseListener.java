/*
 * Implements ResponseCallback with empty success and error handlers, so a request using it reacts
 * to neither.
 */
package app.collection;

import androidx.annotation.Nullable;

import network.ResponseCallback;
import response.ApiResponse;

import org.json.JSONObject;

public final class NoOpResponseListener implements ResponseCallback {
    public void onSuccess(@Nullable JSONObject jsonObject) {}

    public void onError(@Nullable ApiResponse apiResponse) {}
}
