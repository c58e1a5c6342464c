package com.belrinor.mundoplus.feedback;

import android.os.Bundle;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.billing.BaseActivity;
import app.databinding.FeedbackBinding;
import app.error.ErrorEvent;
import app.error.FormErrors;
import app.feedback2.FeedbackClickListener;

/**
 * The feedback form. FeedbackClickListener selects the type (kinds 0, 2 and 1 for the first,
 * second and third option) and sends the form (any other kind), POST /api/feedback;
 * FeedbackResponseHandler answers with showMessage, or with an ErrorEvent shown here.
 */
public final class FeedbackActivity extends BaseActivity {
    public FeedbackBinding binding;
    /** The text of the selected type option; sent as "type". */
    public String selectedType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.firstTypeOption.setOnClickListener(new FeedbackClickListener(this, 0));
        binding.secondTypeOption.setOnClickListener(new FeedbackClickListener(this, 2));
        binding.thirdTypeOption.setOnClickListener(new FeedbackClickListener(this, 1));
        binding.sendButton.setOnClickListener(new FeedbackClickListener(this, 3));
    }

    @Override
    public void onStart() {
        super.onStart();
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

    /** The server's answer to a sent form; confirming it closes the screen. */
    public final void showMessage(String message, String buttonText, boolean cancelable) {
        showAlertDialog(message, buttonText, cancelable);
    }

    @Override
    public void onAlertConfirmed() {
        finish();
    }

    /** The message in a snackbar; with 422, each field's first error on its input. */
    @Subscribe
    public final void onAnErrorHandler(ErrorEvent error) {
        showSnackbar(binding.getRoot(), error.message);
        FormErrors errors = error.listener;
        if (errors != null) {
            showFieldErrors(errors, binding.nameInput, binding.emailInput, binding.descriptionInput);
        }
    }

    /** Each field's first error on its input (this form's and CareActivity's); an empty error clears it. */
    public static void showFieldErrors(FormErrors errors, EditText name, EditText email, EditText description) {
        showFieldError(name, errors.nameError);
        showFieldError(email, errors.emailError);
        showFieldError(description, errors.descriptionError);
    }

    private static void showFieldError(EditText input, String error) {
        input.setError(error.isEmpty() ? null : error);
    }
}
