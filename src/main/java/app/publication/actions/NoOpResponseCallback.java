/*
 * Ignores every server reply: onSuccess only rejects a null response through the Kotlin null
 * check, and onError discards the error.
 */
package app.publication.actions;

import response.ApiResponse;

import kotlin.jvm.internal.Intrinsics;

import network.ResponseCallback;

import org.json.JSONObject;

public final class NoOpResponseCallback implements ResponseCallback {
    @Override
    public void onSuccess(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
    }

    @Override
    public void onError(ApiResponse error) {
    }
}
