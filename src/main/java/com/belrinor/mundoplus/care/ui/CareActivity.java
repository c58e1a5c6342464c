package com.belrinor.mundoplus.care.ui;

import com.belrinor.mundoplus.feedback.FeedbackActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.HashMap;

import app.billing.BaseActivity;
import app.care.CareResponseHandler;
import app.care.CoroutineErrorHandler;
import app.care.HandleImageRequestContinuationKt;
import app.databinding.CareBinding;
import app.error.ErrorEvent;
import app.error.FormErrors;
import app.net.ApiClient;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.GlobalScope;
import queue.RequestQueue;
import request.ApiRequest;
import request.Priority;

/**
 * The customer-care form (More tab): name, e-mail, description and an optional image, picked from
 * the gallery and compressed by handleImageRequest. Sent as a form POST /api/care, the image
 * Base64-encoded under "image"; CareResponseHandler answers with showMessageDialog, or with an
 * ErrorEvent shown here.
 */
public final class CareActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_IMAGE = 1;
    public CareBinding binding;
    /** The compressed image's path; "" while none is picked. */
    public String imagePath = "";
    /** The file a result without a Uri stands in (compressed in place). */
    public String imageName = "";
    public Uri imageUri;
    /** The image that is sent; null while none is picked. */
    public File imageFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        imageName = new File(getCacheDir(), "care_image.png").getAbsolutePath();
        binding.attachButton.setOnClickListener(this);
        binding.sendButton.setOnClickListener(this);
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

    @Override
    public void onClick(View view) {
        if (view == binding.attachButton) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE);
            return;
        }
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("name", binding.nameInput.getText().toString());
        params.put("email", binding.emailInput.getText().toString());
        params.put("description", binding.descriptionInput.getText().toString());
        if (imageFile != null) {
            params.put("image", Base64.encodeToString(FilesKt.readBytes(imageFile), Base64.NO_WRAP));
        }
        ApiClient apiClient = ApiClient.getInstance();
        ApiRequest.PostBuilder builder = new ApiRequest.PostBuilder<>("https://api.service.example/api/care");
        builder.setHeaders(apiClient.buildHeaders());
        builder.setParams(params);
        builder.requestId = "CareActivity";
        builder.priority = Priority.HIGH;
        ApiRequest request = new ApiRequest(builder);
        request.responseType = 2;
        request.callback = new CareResponseHandler(this);
        RequestQueue.getInstance().add(request);
    }

    /** The picked image is compressed off the main thread; the fields are set back on it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            BuildersKt.launch(GlobalScope.INSTANCE,
                    ExecutorsKt.from(ContextCompat.getMainExecutor(this)).plus(new CoroutineErrorHandler(CoroutineExceptionHandler.Key)),
                    CoroutineStart.DEFAULT,
                    new Function2<CoroutineScope, Continuation<? super Unit>, Object>() {
                        @Override
                        public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
                            return HandleImageRequestContinuationKt.handleImageRequest(CareActivity.this, data, continuation);
                        }
                    });
        }
    }

    /** The server's answer to a sent form; confirming it closes the screen. */
    public final void showMessageDialog(String message, String buttonText, boolean cancelable) {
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
            FeedbackActivity.showFieldErrors(errors, binding.nameInput, binding.emailInput, binding.descriptionInput);
        }
    }
}
