package app.bookmarks2;

import org.json.JSONObject;

import response.ApiResponse;
import network.ResponseCallback;

// Ignores both the result and the error of the request.
public final class EmptyResultCallback implements ResponseCallback {

	/**
	 * Used where the outcome does not change the UI, as for bookmark deletion.
	 */
	@Override
	public void onSuccess(JSONObject response) {
	}

	@Override
	public void onError(ApiResponse error) {
	}

}
