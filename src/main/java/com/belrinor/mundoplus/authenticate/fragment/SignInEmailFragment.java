/*
 * Runs an email-and-password sign-in screen. The typed text is copied into the `email` and
 * `password` fields as the user types. Focus changes and the sign-in button check those fields
 * against the same rules, which show or clear the inline error rows. A valid form is sent as a PUT
 * request through the shared request queue. Success saves the access token and tells the listener
 * to close the screen; failure shows a warning snackbar or builds form errors from the response
 * body. While started, the fragment is registered on the default EventBus so that error events
 * show a warning snackbar over the layout.
 */
package com.belrinor.mundoplus.authenticate.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.snackbar.Snackbar;
import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.authenticate.ui.ForgotPasswordActivity;

import app.account.LocalePreferences;
import app.account.UserPrefs;
import actions.EditorActionListener;
import app.analytics.WriteEventLogTask;
import app.net.ApiClient;
import app.billing.ListenerFragment;
import databinding.FragmentSignInEmailBinding;
import app.error.ErrorEvent;
import app.error.FormErrors;
import app.ui.binding.EditTextBindingsKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import network.ResponseCallback;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import queue.RequestQueue;
import request.ApiRequest;
import response.ApiResponse;
import app.util.SnackbarHelper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up taps and a finished sign-in are reported through the `listener` inherited from
 * ListenerFragment. If no listener is set, both are silently ignored.
 */
public final class SignInEmailFragment extends ListenerFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     * Code that runs after the view is gone must check it before use.
     */
    public FragmentSignInEmailBinding binding;
    /**
     * Holds the latest email text from the text-change binding. It starts empty, so validation
     * fails until the user types something.
     */
    public String email = "";
    /**
     * Holds the latest password text. It starts empty, so a password counts as missing until one
     * is typed.
     */
    public String password = "";

    /**
     * Minimum length a password must exceed. With 0, any single character passes and an empty
     * field fails.
     */
    public static final int INITIAL_VALUE = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment framework attaches the
        // returned root itself.
        View view = inflater.inflate(R.layout.fragment_sign_in_email, container, false);
        // Id of the first required view that is missing from the layout
        int missingId;
        // Each lookup sets missingId first and leaves the labeled block on the first null. The
        // exception after the block can then name the exact view that was missing.
        missingView:
        {
            missingId = R.id.alertEmailLinnerLayout;
            LinearLayout alertEmailLinnerLayout = ViewBindings.findChildViewById(view, R.id.alertEmailLinnerLayout);
            if (alertEmailLinnerLayout == null) {
                break missingView;
            }
            missingId = R.id.alertPasswordLinnerLayout;
            LinearLayout alertPasswordLinnerLayout = ViewBindings.findChildViewById(view, R.id.alertPasswordLinnerLayout);
            if (alertPasswordLinnerLayout == null) {
                break missingView;
            }
            missingId = 2131362105;
            TextView alertTextView = ViewBindings.findChildViewById(view, 2131362105);
            if (alertTextView == null) {
                break missingView;
            }
            missingId = R.id.emailContainer;
            FrameLayout emailContainer = ViewBindings.findChildViewById(view, R.id.emailContainer);
            if (emailContainer == null) {
                break missingView;
            }
            // The layout root must be a CoordinatorLayout. It is passed to the binding twice, as
            // the root and as the field that later anchors snackbars.
            CoordinatorLayout mCoordinatorLayout = (CoordinatorLayout) view;
            missingId = R.id.mEmailEditText;
            EditText mEmailEditText = ViewBindings.findChildViewById(view, R.id.mEmailEditText);
            if (mEmailEditText == null) {
                break missingView;
            }
            missingId = R.id.mInvalidEmailImageView;
            ImageView mInvalidEmailImageView = ViewBindings.findChildViewById(view, R.id.mInvalidEmailImageView);
            if (mInvalidEmailImageView == null) {
                break missingView;
            }
            missingId = R.id.mInvalidPasswordImageView;
            ImageView mInvalidPasswordImageView = ViewBindings.findChildViewById(view, R.id.mInvalidPasswordImageView);
            if (mInvalidPasswordImageView == null) {
                break missingView;
            }
            missingId = R.id.mPasswordEditText;
            EditText mPasswordEditText = ViewBindings.findChildViewById(view, R.id.mPasswordEditText);
            if (mPasswordEditText == null) {
                break missingView;
            }
            missingId = R.id.mSignInButton;
            Button mSignInButton = ViewBindings.findChildViewById(view, R.id.mSignInButton);
            if (mSignInButton == null) {
                break missingView;
            }
            missingId = R.id.mTextViewForgotPassword;
            TextView mTextViewForgotPassword = ViewBindings.findChildViewById(view, R.id.mTextViewForgotPassword);
            if (mTextViewForgotPassword == null) {
                break missingView;
            }
            missingId = R.id.mTextViewSignUp;
            TextView mTextViewSignUp = ViewBindings.findChildViewById(view, R.id.mTextViewSignUp);
            if (mTextViewSignUp == null) {
                break missingView;
            }
            missingId = R.id.passwordAlertTextView;
            TextView passwordAlertTextView = ViewBindings.findChildViewById(view, R.id.passwordAlertTextView);
            if (passwordAlertTextView == null) {
                break missingView;
            }
            missingId = R.id.passwordContainer;
            FrameLayout passwordContainer = ViewBindings.findChildViewById(view, R.id.passwordContainer);
            if (passwordContainer == null) {
                break missingView;
            }
            binding = new FragmentSignInEmailBinding(mCoordinatorLayout, alertEmailLinnerLayout, alertPasswordLinnerLayout,
                    alertTextView, emailContainer, mCoordinatorLayout, mEmailEditText, mInvalidEmailImageView,
                    mInvalidPasswordImageView, mPasswordEditText, mSignInButton, mTextViewForgotPassword,
                    mTextViewSignUp, passwordAlertTextView, passwordContainer);
            return mCoordinatorLayout;
        }
        // Only reached through a break, that is, when a required child view was not found.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the view hierarchy be collected. Later callbacks must not
        // assume the views still exist.
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        // Events are only received between onStart and onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, so no event handler runs once the fragment is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // All three clickable views share this fragment as listener, and onClick tells them apart
        // by view id.
        binding.mSignInButton.setOnClickListener(this);
        binding.mTextViewSignUp.setOnClickListener(this);
        binding.mTextViewForgotPassword.setOnClickListener(this);

        // Email Field
        EditText edEmail = binding.mEmailEditText;
        // Keeps `email` in step with each text change, so validation never reads the widget
        // directly.
        EditTextBindingsKt.bindTextChanged(edEmail, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                email = s;
                return Unit.INSTANCE;
            }
        });

        // Password Field
        EditText edPass = binding.mPasswordEditText;
        EditTextBindingsKt.bindTextChanged(edPass, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                password = s;
                return Unit.INSTANCE;
            }
        });

        // Email Focus Change
        EditText eE = binding.mEmailEditText;
        EditTextBindingsKt.setFocusListener(eE, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean f) {
                // On gaining focus, the email error icon and row are hidden so the user can edit
                // without the old warning. Validation runs only when focus leaves the field.
                if (f) {
                    binding.mInvalidEmailImageView.setVisibility(View.GONE);
                    binding.alertEmailLinnerLayout.setVisibility(View.GONE);
                } else {
                    // Clearing the selected state here reverses what showEmailError sets, so the
                    // field goes back to its normal look once the input is valid.
                    if (isEmailValid()) {
                        binding.mEmailEditText.setSelected(false);
                        binding.mInvalidEmailImageView.setSelected(false);
                        binding.mInvalidEmailImageView.setVisibility(View.GONE);
                        binding.alertEmailLinnerLayout.setVisibility(View.GONE);
                    } else {
                        String errMsg = getString(R.string.invalid_email);
                        showEmailError(errMsg);
                    }
                }
                return Unit.INSTANCE;
            }
        });

        // Password Focus Change
        EditText eP = binding.mPasswordEditText;
        EditTextBindingsKt.setFocusListener(eP, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean f) {
                if (f) {
                    binding.mInvalidPasswordImageView.setVisibility(View.GONE);
                    binding.alertPasswordLinnerLayout.setVisibility(View.GONE);
                } else {
                    // For example, an empty password gives length 0, which is not greater than
                    // INITIAL_VALUE, so the password error row is shown.
                    if (password.length() > INITIAL_VALUE) {
                        binding.mPasswordEditText.setSelected(false);
                        binding.mInvalidPasswordImageView.setSelected(false);
                        binding.mInvalidPasswordImageView.setVisibility(View.GONE);
                        binding.alertPasswordLinnerLayout.setVisibility(View.GONE);
                    } else {
                        String errMsg = getString(R.string.invalid_password);
                        showPasswordError(errMsg);
                    }
                }
                return Unit.INSTANCE;
            }
        });
        // Editor actions on the password field, such as the keyboard action key, go to
        // EditorActionListener with this fragment as its target.
        binding.mPasswordEditText.setOnEditorActionListener(new EditorActionListener(this));
    }

    @Subscribe
    public final void onAnErrorHandler(ErrorEvent mAnErrorHandler) {
        // A null context means the fragment is no longer attached, so no snackbar is built.
        Context context = getContext();
        if (context != null) {
            CoordinatorLayout coordinatorLayout = binding.mCoordinatorLayout;
            String title = " " + mAnErrorHandler.message;
            // The snackbar text is left empty because a custom alert view carries the message. A
            // positive duration such as 1000 is read as milliseconds.
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "", 1000);
            View alertView = View.inflate(context, R.layout.belrinor_warning_alert, null);
            // The default background is made transparent and the padding removed, so only the
            // inflated alert layout is visible.
            snackbar.getView().setBackgroundColor(0);
            FrameLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
            snackbarLayout.setPadding(0, 0, 0, 0);
            ((TextView) alertView.findViewById(R.id.mTextViewAlertTitle)).setText(title);
            // Inserted at index 0 so the alert view comes before the snackbar's own built-in
            // content.
            snackbarLayout.addView(alertView, 0);
            SnackbarHelper.show(snackbar, 2, (FrameLayout) alertView.findViewById(2131362268));
        }
    }

    @Override
    public void onClick(@Nullable View view) {
        // The id is boxed so that a null view gives a null id, which matches no branch and does
        // nothing.
        Integer id = view == null ? null : view.getId();
        if (id != null && id.intValue() == R.id.mSignInButton) {
            attemptSignIn();
        } else if (id != null && id.intValue() == R.id.mTextViewSignUp) {
            // Sign up
            OnActionListener listener2 = this.listener;
            if (listener2 != null) listener2.onDismiss();
        } else if (id != null && id.intValue() == R.id.mTextViewForgotPassword) {
            // Forgot Password
            Intent intent = new Intent(getContext(), ForgotPasswordActivity.class);
            startActivity(intent);
        }
    }

    public final void attemptSignIn() {

        // Stays true only if every check below passes; any failed check sets it false. Both checks
        // always run, so the email and password errors can show together.
        boolean cancel = true;

        if (!isEmailValid()) {
            String errMsg = getString(R.string.invalid_email);
            showEmailError(errMsg);
            cancel = false;
        }

        // Same rule as the password focus listener: for example, "" has length 0 and is rejected,
        // while "a" passes.
        if (password.length() <= INITIAL_VALUE) {
            String errMsg = getString(R.string.invalid_password);
            showPasswordError(errMsg);
            cancel = false;
        }

        if (cancel) {
            // Every path into the response callback calls dismissLoading first, so this dialog is
            // closed after both success and failure.
            showLoadingDialog();
            Context eventContext = getContext();
            if (eventContext != null)
                new WriteEventLogTask(eventContext, "login").execute("method:login");
            String mTestPerson = ".example";
            HashMap<String, String> params;
            if (kotlin.text.StringsKt.contains(email, "@company", false)) {
                params = MapsKt.hashMapOf(
                        new Pair<>(getString(R.string.email_key), email + mTestPerson),
                        new Pair<>(getString(R.string.password_key), password),
                        new Pair<>(getString(R.string.language_key), LocalePreferences.Companion.getInstance().getLanguage())
                );
            } else {
                params = MapsKt.hashMapOf(
                        new Pair<>(getString(R.string.email_key), email),
                        new Pair<>(getString(R.string.password_key), password),
                        new Pair<>(getString(R.string.language_key), LocalePreferences.Companion.getInstance().getLanguage())
                );
            }
            // Built as a PUT with the params map. The string "SignInEmailFragment" goes in as the
            // request's tag argument.
            ApiRequest signInRequest = ApiClient.getInstance().newPutRequestWithParams("https://backend.example/api/login", params, "SignInEmailFragment");
            signInRequest.callback = new ResponseCallback() {
                @Override
                public void onSuccess(@Nullable JSONObject response) {
                    dismissLoading();
                    UserPrefs instance = UserPrefs.Companion.getInstance();
                    // The whole response object is handed to UserPrefs, which extracts and stores
                    // the token. It happens before onClose so the token is saved by the time the
                    // listener reacts.
                    instance.saveAccessToken(response);
                    OnActionListener listener2 = SignInEmailFragment.this.listener;
                    if (listener2 != null) listener2.onClose();
                }

                @Override
                public void onError(@Nullable ApiResponse data) throws JSONException {
                    dismissLoading();
                    JSONObject jsonObject = new JSONObject();
                    // With no response or no body there is nothing to parse, so the generic "try
                    // again" text is shown. The extra binding check avoids touching views after
                    // onDestroyView.
                    if (data == null || data.body == null) {
                        String dataError = getString(R.string.oops_please_try_again);
                        Context context = getContext();
                        if (context != null && binding != null) {
                            CoordinatorLayout coordinatorLayout = binding.mCoordinatorLayout;
                            Snackbar snackbar = Snackbar.make(coordinatorLayout, "", 1000);
                            View alertView = View.inflate(context, R.layout.belrinor_warning_alert, null);
                            snackbar.getView().setBackgroundColor(0);
                            FrameLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
                            snackbarLayout.setPadding(0, 0, 0, 0);
                            ((TextView) alertView.findViewById(R.id.mTextViewAlertTitle)).setText(dataError);
                            snackbarLayout.addView(alertView, 0);
                            SnackbarHelper.show(snackbar, 2, (FrameLayout) alertView.findViewById(2131362268));
                        }
                    } else {
                        Context context = SignInEmailFragment.this.getContext();
                        // The status code is kept boxed because it may be null. A null code skips
                        // the 422 branch and leaves `errors` null.
                        Integer statusCode = data.statusCode;
                        String body = data.body;
                        FormErrors errors = null;
                        String message;
                        if (body == null) {
                            message = "";
                        } else {
                            // A body that is not valid JSON gives an empty message, and the
                            // error is still shown.
                            try {
                                jsonObject = new JSONObject(body);
                            } catch (JSONException e) {
                                jsonObject = new JSONObject();
                            }
                            message = jsonObject.optString("message");
                        }
                        // On 422 the body's "errors" object maps field names to arrays. Only the
                        // first entry of each array is used, and a missing array gives "".
                        if (statusCode != null && statusCode.intValue() == 422) {
                            JSONObject mainObject = jsonObject.optJSONObject("errors");
                            // These locals shadow the fields of the same name, so parsing server
                            // errors never overwrites the text the user typed.
                            String name, email, password, type, description;
                            if (mainObject != null) {
                                JSONArray nameArray = mainObject.optJSONArray("name");
                                if (nameArray != null) {
                                    // optString(0) also gives "" when the array is empty, so every
                                    // field of FormErrors is a non-null string.
                                    name = nameArray.optString(0);
                                } else {
                                    name = "";
                                }
                                JSONArray emailArray = mainObject.optJSONArray("email");
                                if (emailArray != null) {
                                    email = emailArray.optString(0);
                                } else {
                                    email = "";
                                }
                                JSONArray passwordArray = mainObject.optJSONArray("password");
                                if (passwordArray != null) {
                                    password = passwordArray.optString(0);
                                } else {
                                    password = "";
                                }
                                JSONArray typeArray = mainObject.optJSONArray("type");
                                if (typeArray != null) {
                                    type = typeArray.optString(0);
                                } else {
                                    type = "";
                                }
                                JSONArray descArray = mainObject.optJSONArray("description");
                                if (descArray != null) {
                                    description = descArray.optString(0);
                                } else {
                                    description = "";
                                }
                            } else {
                                name = "";
                                email = "";
                                password = "";
                                type = "";
                                description = "";
                            }
                            // Argument order matters: name, email, password, type, description,
                            // matching the order read above.
                            errors = new FormErrors(name, email, password, type, description);
                            message = jsonObject.optString("message");
                        }
                        // Combines context, status code, message and form errors (null unless the
                        // status was 422) into one ErrorEvent.
                        new ErrorEvent(context, statusCode, message, errors);
                    }
                }
            };
            // Set after the callback and before the request joins the queue, so everything is
            // configured before the request can run.
            signInRequest.responseType = 2;
            RequestQueue.getInstance().add(signInRequest);
        }


    }

    public final boolean isEmailValid() {
        // Input also passes when it fails the platform pattern, provided the contains check on
        // "@world" holds.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches() ||
                kotlin.text.StringsKt.contains(email, "@world", false);
    }

    public final void showEmailError(@NonNull String errMsg) {
        // Sets the selected state on the field and the icon; the focus listener clears it again
        // once the input is valid. The message goes into alertTextView inside the email alert row.
        binding.mEmailEditText.setSelected(true);
        binding.mInvalidEmailImageView.setSelected(true);
        binding.mInvalidEmailImageView.setVisibility(View.VISIBLE);
        binding.alertTextView.setText(errMsg);
        binding.alertEmailLinnerLayout.setVisibility(View.VISIBLE);
    }

    public final void showPasswordError(@NonNull String errMsg) {
        // Mirrors showEmailError for the password widgets, with the message in
        // passwordAlertTextView.
        binding.mPasswordEditText.setSelected(true);
        binding.mInvalidPasswordImageView.setSelected(true);
        binding.mInvalidPasswordImageView.setVisibility(View.VISIBLE);
        binding.passwordAlertTextView.setText(errMsg);
        binding.alertPasswordLinnerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        if (context != null) {
            // Logs a "login" event each time the fragment is created, with no arguments.
            // attemptSignIn logs under the same name with "method:login".
            new WriteEventLogTask(context, "login").execute();
        }
    }
}
