/*
 * Handles the server reply to an unlike request: success sets the activity's like state to false,
 * and failure shows the error body in an alert snackbar.
 */
package publication;

import com.belrinor.mundoplus.v2.publication.ui.PublicationActivity;

import org.json.JSONObject;

import network.ResponseCallback;
import response.ApiResponse;

public final class UnlikeCallback implements ResponseCallback {
    public final PublicationActivity activity;

    @Override
    public void onSuccess(JSONObject response) {
        PublicationActivity currentActivity = this.activity;
        currentActivity.setLikeState(false);
    }

    @Override
    public void onError(ApiResponse error) {
        // A null error passes a null message to the snackbar helper.
        PublicationActivity.showAlertSnackbar(this.activity, error == null ? null : error.body);
    }

    public UnlikeCallback(PublicationActivity activity) {
        super();
        this.activity = activity;
    }
}
