package publication;

import com.belrinor.mundoplus.v2.publication.ui.PublicationActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityCallback implements i3.e_2 {
    public final PublicationActivity activity;

    @Override
    public void b(JSONObject response) {
        PublicationActivity currentActivity = this.activity;
        // Any success sets the like state to false; the response content is not read.
        currentActivity.setLikeState(false);
    }

    @Override
    public void a(f3.a_2 error) throws JSONException {
        // A null error passes null on to showAlertSnackbar.
        PublicationActivity.showAlertSnackbar(this.activity, error == null ? null : error.n);
    }

    public ActivityCallback(PublicationActivity activity) {
        super();
        this.activity = activity;
    }
}
