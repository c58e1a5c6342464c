/*
 * Collects an e-mail address and submits it through the shared RequestQueue. A tap on send shows
 * the loading state, builds a request whose only parameter is the typed e-mail, and attaches
 * ForgotPasswordCallback, which handles the answer.
 */
package com.belrinor.mundoplus.authenticate.ui;

import android.os.Bundle;
import android.view.View;

import com.belrinor.mundoplus.R;

import java.util.HashMap;

import app.billing.BaseActivity;
import app.net.ApiClient;
import app.ui.events.ForgotPasswordCallback;
import databinding.ForgotPasswordBinding;
import queue.RequestQueue;
import request.ApiRequest;

/**
 * Forgot password (from the e-mail sign-in): PUT /api/forgot-password with the e-mail;
 * ForgotPasswordCallback shows the answer and closes the screen after a success.
 */
public final class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {
    public ForgotPasswordBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ForgotPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // The text is sent as typed; nothing here checks that it is non-empty or well-formed.
        params.put(getString(R.string.email_key), binding.emailInput.getText().toString());
        ApiRequest request = ApiClient.getInstance().newPutRequestWithParams(
                "https://backend.example/api/forgot-password", params, "ForgotPasswordActivity");
        request.responseType = 2;
        // Assigned before add, so the request already carries its callback when the queue takes
        // it.
        request.callback = new ForgotPasswordCallback(this);
        RequestQueue.getInstance().add(request);
    }
}
