/*
 * Stand-in for Fast Android Networking (not served by any registry here): the listener of a
 * request whose answer is a JSON object. Answers arrive on the main thread.
 */
package network;

import org.json.JSONException;
import org.json.JSONObject;

import response.ApiResponse;

public interface ResponseCallback {
    void onSuccess(JSONObject response) throws JSONException;

    void onError(ApiResponse error) throws JSONException;
}
