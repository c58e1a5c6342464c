/*
 * A response callback that drops both outcomes: success only fails fast on a null response through
 * the Kotlin check, and errors are ignored.
 */
package app.publication.actions;

import response.ApiResponse;

import kotlin.jvm.internal.Intrinsics;

import network.ResponseCallback;

import org.json.JSONObject;

public final class NoOpRequestCallback implements ResponseCallback {

    @Override
    public void onSuccess(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
    }

    @Override
    public void onError(ApiResponse error) {
    }
}
