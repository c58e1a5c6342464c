package app.magazine6;

import response.ApiResponse;
import network.ResponseCallback;

import org.json.JSONObject;

public final class RecommendedCallback implements ResponseCallback {

    public final MagazineFragment fragment;

    public RecommendedCallback(MagazineFragment magazineFragment) {
        this.fragment = magazineFragment;
    }

    @Override // network.ResponseCallback
    public void onError(ApiResponse error) {
    }

    @Override // network.ResponseCallback
    public void onSuccess(JSONObject response) {
        // Same handling as LatestCallback: the response is applied only while fragment.isAdded() holds.
        if (this.fragment.isAdded()) {
            MagazineFragment.populateIssues(this.fragment, response);
        }
    }
}
