package app.magazine6;

import response.ApiResponse;
import network.ResponseCallback;

import org.json.JSONObject;

public final class LatestCallback implements ResponseCallback {

    public final MagazineFragment fragment;

    public LatestCallback(MagazineFragment magazineFragment) {
        this.fragment = magazineFragment;
    }

    @Override // network.ResponseCallback
    public void onError(ApiResponse error) {
    }

    @Override // network.ResponseCallback
    public void onSuccess(JSONObject response) {
        // The response is applied only while fragment.isAdded() holds. Otherwise it is dropped.
        if (this.fragment.isAdded()) {
            MagazineFragment.populateIssues(this.fragment, response);
        }
    }
}
