/*
 * Handles clicks on the feedback screen, with kind choosing the action. Kinds 0, 1 and 2 select
 * one of the three type options, clear the other two and copy the chosen option's label into the
 * activity's selectedType. Any other kind submits the form: it shows the loading state, collects
 * name, email, selectedType and description into a multipart request with the client's headers,
 * and queues it. FeedbackResponseHandler receives the result. The activity's binding must be set
 * before any click, or an uninitialized-property exception is thrown.
 */
package app.feedback2;

import android.view.View;

import com.belrinor.mundoplus.feedback.FeedbackActivity;

import request.ApiRequest;
import request.Priority;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.databinding.FeedbackBinding;
import app.net.ApiClient;
import queue.RequestQueue;

public final class FeedbackClickListener implements View.OnClickListener {
    /**
     * 0 selects the first option, 1 the third and 2 the second; every other value submits the
     * form.
     */
    public final int kind;
    public final FeedbackActivity activity;

    @Override public final void onClick(View view) {
        // Each case reads activity.binding again before each use and throws if it is still null,
        // so no case runs half-way on an unbound screen until the first access.
        switch (kind) {
            case 0: {
                FeedbackActivity feedbackActivity = activity;
                Intrinsics.checkNotNullParameter(feedbackActivity, "this$0");
                FeedbackBinding feedbackBinding = feedbackActivity.binding;
                if (feedbackBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                feedbackBinding.firstTypeOption.setSelected(true);
                FeedbackBinding feedbackBinding2 = feedbackActivity.binding;
                if (feedbackBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                feedbackBinding2.secondTypeOption.setSelected(false);
                FeedbackBinding feedbackBinding3 = feedbackActivity.binding;
                if (feedbackBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Once these three calls finish, exactly one option is selected, which keeps the
                // options behaving as a single choice.
                feedbackBinding3.thirdTypeOption.setSelected(false);
                FeedbackBinding feedbackBinding4 = feedbackActivity.binding;
                if (feedbackBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // selectedType holds the visible label text of the chosen option, and the submit
                // path sends it as "type".
                feedbackActivity.selectedType = feedbackBinding4.firstTypeOption.getText().toString();
                return;
            }
            // Kind 1 selects the third option, not the second.
            case 1: {
                FeedbackActivity feedbackActivity = activity;
                Intrinsics.checkNotNullParameter(feedbackActivity, "this$0");
                FeedbackBinding feedbackBinding = feedbackActivity.binding;
                if (feedbackBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                feedbackBinding.firstTypeOption.setSelected(false);
                FeedbackBinding feedbackBinding2 = feedbackActivity.binding;
                if (feedbackBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                feedbackBinding2.secondTypeOption.setSelected(false);
                FeedbackBinding feedbackBinding3 = feedbackActivity.binding;
                if (feedbackBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                feedbackBinding3.thirdTypeOption.setSelected(true);
                FeedbackBinding feedbackBinding4 = feedbackActivity.binding;
                if (feedbackBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                feedbackActivity.selectedType = feedbackBinding4.thirdTypeOption.getText().toString();
                return;
            }
            // Kind 2 selects the second option.
            case 2: {
                FeedbackActivity feedbackActivity = activity;
                Intrinsics.checkNotNullParameter(feedbackActivity, "this$0");
                FeedbackBinding feedbackBinding = feedbackActivity.binding;
                if (feedbackBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                feedbackBinding.firstTypeOption.setSelected(false);
                FeedbackBinding feedbackBinding2 = feedbackActivity.binding;
                if (feedbackBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                feedbackBinding2.secondTypeOption.setSelected(true);
                FeedbackBinding feedbackBinding3 = feedbackActivity.binding;
                if (feedbackBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                feedbackBinding3.thirdTypeOption.setSelected(false);
                FeedbackBinding feedbackBinding4 = feedbackActivity.binding;
                if (feedbackBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                feedbackActivity.selectedType = feedbackBinding4.secondTypeOption.getText().toString();
                return;
            }
            default: {
                FeedbackActivity feedbackActivity = activity;
                Intrinsics.checkNotNullParameter(feedbackActivity, "this$0");
                // Loading is shown before the request is built; FeedbackResponseHandler hides it
                // on both success and error.
                feedbackActivity.showLoading();
                // The fields go into a HashMap, so the multipart parameters are added in the map's
                // iteration order, not the form's order.
                HashMap<String, Object> newPart = new HashMap<>();
                FeedbackBinding feedbackBinding = feedbackActivity.binding;
                if (feedbackBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                newPart.put("name", feedbackBinding.nameInput.getText().toString());
                FeedbackBinding feedbackBinding2 = feedbackActivity.binding;
                if (feedbackBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                newPart.put("email", feedbackBinding2.emailInput.getText().toString());
                newPart.put("type", feedbackActivity.selectedType);
                FeedbackBinding feedbackBinding3 = feedbackActivity.binding;
                if (feedbackBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                newPart.put("description", feedbackBinding3.descriptionInput.getText().toString());
                ApiClient apiClient = ApiClient.getInstance();
                apiClient.getClass();
                ApiRequest.MultiPartBuilder builder = new ApiRequest.MultiPartBuilder<>("https://feedback-api.example/api/feedback");
                // Uses the shared client's headers, so this request carries the same headers as
                // the client's other requests.
                builder.setHeaders(apiClient.buildHeaders());
                for (Map.Entry<String, Object> entry : newPart.entrySet()) {
                    builder.addMultipartParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
                // Tags the request with the screen's name and gives it high priority in the queue.
                builder.requestId = "FeedbackActivity";
                builder.priority = Priority.HIGH;
                ApiRequest apiRequest = new ApiRequest(builder);

                FeedbackResponseHandler feedbackResponseHandler = new FeedbackResponseHandler(feedbackActivity);

                // responseType and the callback are set on the built request before it is added to
                // the queue.
                apiRequest.responseType = 2;
                apiRequest.callback = feedbackResponseHandler;
                RequestQueue.getInstance().add(apiRequest);
                return;
            }
        }
    }

    /**
     * The listener keeps the activity for its whole life, and kind is fixed when the listener is
     * created.
     */
    public FeedbackClickListener(FeedbackActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
