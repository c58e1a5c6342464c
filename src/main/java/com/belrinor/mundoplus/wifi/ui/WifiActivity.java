/*
 * Looks up the login for a named Wi-Fi network. The name comes from the launching intent and is
 * sent as a GET request through the shared request queue. A successful reply fills a
 * non-cancelable dialog with the username, the password and copy buttons. Any failure, whether an
 * error response or a reply missing a key, is shown in an option dialog, and confirming that
 * dialog finishes the activity.
 */
package com.belrinor.mundoplus.wifi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.billing.BaseActivity;
import com.belrinor.mundoplus.R;
import app.dialogs.ActionClickListener;
import app.dialogs.ClickHandler;
import app.dialogs.WifiDialog;
import app.net.ApiClient;
import wifi.CloseAction;
import app.wifi.CopyPasswordAction;
import app.wifi.CopyUsernameAction;
import publication.NoOpAction;

import request.ApiRequest;
import response.ApiResponse;
import network.ResponseCallback;
import queue.RequestQueue;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class WifiActivity extends BaseActivity {
    public static final int DEFAULT_FLAGS = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi);

        final Intent intent = getIntent();
        // Without a name there is nothing to query. The return stops onCreate here, since finish()
        // alone would let the request below still be sent.
        if (intent == null || intent.getStringExtra(getString(R.string.name_key)) == null) {
            finish();
            return;
        }

        final ApiClient apiClient = ApiClient.getInstance();
        final String wifiName = intent.getStringExtra(getString(R.string.name_key));
        final HashMap<String, String> params = new HashMap<>();
        params.put("wifi_name", wifiName);
        final ApiRequest request = apiClient.newGetRequestWithParams("https://app.example/api/wifi/code", params, "WifiActivity");
        final ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Both keys are required; a missing one throws JSONException, shown to the
                    // user as an error from onSuccess.
                    final String username = response.getString("username");
                    final String password = response.getString("password");
                    final WifiDialog wifiDialog = new WifiDialog(WifiActivity.this);
                    // The field is set before create() builds the dialog that is shown at the end
                    // of this block.
                    wifiDialog.cancelable = false;
                    ((TextView) wifiDialog.mTextViewWifiUsername.getValue()).setText(username);
                    ((TextView) wifiDialog.mTextViewWifiPassword.getValue()).setText(password);
                    // Each copy button gets its own action, holding this activity and the dialog,
                    // wrapped in a ClickHandler.
                    final CopyUsernameAction copyUsernameAction = new CopyUsernameAction(WifiActivity.this, wifiDialog);
                    ((ImageButton) wifiDialog.mImageButtonCopyUsername.getValue())
                            .setOnClickListener(new ClickHandler(copyUsernameAction, 1));
                    final CopyPasswordAction copyPasswordAction = new CopyPasswordAction(WifiActivity.this, wifiDialog);
                    ((ImageButton) wifiDialog.mImageButtonCopyPassword.getValue())
                            .setOnClickListener(new ClickHandler(copyPasswordAction, 1));
                    ((Button) wifiDialog.mButton.getValue())
                            .setOnClickListener(new ActionClickListener(NoOpAction.INSTANCE, wifiDialog));
                    wifiDialog.setCloseListener(new CloseAction(WifiActivity.this));
                    // The dialog is shown only after every view and listener above is set, so no
                    // control appears empty or inert.
                    wifiDialog.create().show();
                } catch (JSONException e) {
                    // The error is shown in the option dialog, which closes the screen when confirmed.
                    showOptionDialog(String.valueOf(e.getMessage()), getString(R.string.close), true);
                }
            }

            @Override
            public void onError(ApiResponse error) {
                final String message;
                // A body that is not JSON or has no message key yields an empty message.
                if (error.body != null) {
                    JSONObject messageJsonObject;
                    try {
                        // Falling back to an empty object lets optString below return "" without a
                        // second error path.
                        messageJsonObject = new JSONObject(error.body);
                    } catch (JSONException e) {
                        messageJsonObject = new JSONObject();
                    }
                    message = messageJsonObject.optString(getString(R.string.message_key));
                } else {
                    // With no body, only the status code is shown; for example, 404 appears as the
                    // text "404".
                    message = String.valueOf(error.statusCode);
                }
                showOptionDialog(message, getString(R.string.close), true);
            }
        };
        // The response is delivered to the callback as a JSONObject
        request.responseType = 2;
        // The callback is attached before the request is queued, so it is in place whenever the
        // response arrives.
        request.callback = callback;
        RequestQueue.getInstance().add(request);
    }

    @Override
    public void onOptionConfirmed() {
        // Confirmation is the exit after an error, so the user never stays on a screen whose
        // dialog was never filled.
        finish();
    }
}
