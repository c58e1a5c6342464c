/*
 * Receives the result of an unlike request for the pages sheet: success clears the sheet's liked
 * state, and failure shows the error body in a snackbar, passing null when no error object
 * arrives.
 */
package app.menu.sheet;

import network.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

import response.ApiResponse;
import kotlin.jvm.internal.Intrinsics;

public final class UnlikeCallback implements ResponseCallback {
    public final PagesFragment sheet;

    public UnlikeCallback(PagesFragment sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onSuccess(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        PagesFragment.applyLikeState(this.sheet, false);
    }

    @Override
    public void onError(ApiResponse anError) throws JSONException {
        PagesFragment.showAlertSnackbar(this.sheet, anError == null ? null : anError.body);
    }
}
