/*
 * A response callback that ignores both success and error, for requests whose reply needs no
 * handling.
 */
package publication;

import org.json.JSONObject;

import network.ResponseCallback;
import response.ApiResponse;

public final class NoOpCallback implements ResponseCallback {
    @Override
    public void onSuccess(JSONObject response) {
    }

    @Override
    public void onError(ApiResponse error) {
    }
}
