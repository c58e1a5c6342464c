/*
 * Collects the three password fields into a form map and queues one update request, whose callback
 * gets this activity. It also listens on the default EventBus only between onStart and onStop, so
 * an error posted while the screen is stopped never reaches it. The binding is created in onCreate
 * and read by both onClick and onAnErrorHandler, so neither may run before onCreate.
 */
package com.belrinor.mundoplus.profile.ui;

import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

import app.billing.BaseActivity;
import app.databinding.ChangePasswordBinding;
import app.error.ErrorEvent;
import app.error.FormErrors;
import app.net.ApiClient;
import app.network.callbacks.ChangePasswordCallback;
import queue.RequestQueue;
import request.ApiRequest;

/**
 * Changes the password: PUT /api/user/password with the current, the new and the repeated one.
 * ChangePasswordCallback shows the success; errors arrive as ErrorEvents, shown here.
 */
public final class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Public, set once in onCreate; the click and error handlers read the inputs and container
     * through it.
     */
    public ChangePasswordBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChangePasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.saveButton.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when a subscriber registers twice, so the check keeps a repeated onStart
        // from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Nothing in this class hides the loading state again once it is shown here.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // The texts are sent exactly as typed; no local check compares the new and repeated
        // passwords or rejects empty ones.
        params.put("current_password", binding.currentPasswordInput.getText().toString());
        params.put("password", binding.newPasswordInput.getText().toString());
        params.put("password_confirmation", binding.repeatPasswordInput.getText().toString());
        ApiRequest request = ApiClient.getInstance().newPutRequestWithParams(
                "https://api.service.example/api/user/password", params, "ChangePasswordActivity");
        request.responseType = 2;
        // The callback is attached before the request joins the queue, so it is in place for any
        // response.
        request.callback = new ChangePasswordCallback(this);
        RequestQueue.getInstance().add(request);
    }

    /** The message in a snackbar; with 422, the password error on the new password. */
    @Subscribe
    public final void onAnErrorHandler(ErrorEvent error) {
        showSnackbar(binding.mLinearLayoutContainer, error.message);
        FormErrors errors = error.listener;
        // listener is null when the error has no form errors, and then only the snackbar appears.
        if (errors != null) {
            // An empty passwordError passes null, which clears an earlier mark; e.g. a 422 with a
            // password error followed by a failure without one removes the old error.
            binding.newPasswordInput.setError(errors.passwordError.isEmpty() ? null : errors.passwordError);
        }
    }
}
