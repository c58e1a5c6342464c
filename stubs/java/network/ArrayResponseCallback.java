/*
 * Stand-in for Fast Android Networking (not served by any registry here): the listener of an
 * answer that is a JSON array (JSONArrayRequestListener). ApiRequest answers JSON objects, so the
 * caller hands this listener the array it reads from one.
 */
package network;

import org.json.JSONArray;

import response.ApiResponse;

public interface ArrayResponseCallback {
    void onSuccess(JSONArray response);

    void onError(ApiResponse error);
}
