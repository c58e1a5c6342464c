/*
 * Runs the sign-up screen: the email, password and repeat-password boxes copy their text into the
 * public string fields, each box is checked when it loses focus, and submitSignUp checks all three
 * again before sending a PUT request with name, email, password and language. onSuccess stores the
 * user and token in UserPrefs and shows an alert through the listener. onError builds an
 * ErrorEvent from the status and JSON body. Between onStart and onStop the fragment is registered
 * on the default EventBus, where onAnErrorHandler turns ErrorEvent field errors into field alerts
 * and a snackbar. binding exists only from onCreateView until onDestroyView.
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

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.snackbar.Snackbar;
import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.about.WebViewActivity;

import app.net.ApiClient;
import app.util.SnackbarHelper;
import app.analytics.WriteEventLogTask;
import actions.EditorActionListener;
import app.account.LocalePreferences;
import app.account.UserPrefs;
import app.billing.BaseFragment;
import app.billing.ListenerFragment;
import app.error.ErrorEvent;
import app.error.FormErrors;
import app.databinding.LargeFormBinding;
import app.ui.binding.EditTextBindingsKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides basic Sign Up operations.
 */
public final class SignUpFragment extends ListenerFragment implements View.OnClickListener {

    /**
     * These fields hold the latest text of the matching boxes, written by the bindTextChanged
     * callbacks in onViewCreated. No box in this class writes name, so it stays "" unless it is
     * set from outside.
     */
    public String name = "";
    public String email = "";
    public String password = "";
    public String repeatPassword = "";

    /**
     * Set at the end of onCreateView and cleared in onDestroyView. onAnErrorHandler reads
     * mCoordinatorLayout from it, so it relies on the view still existing.
     */
    public LargeFormBinding binding;

    // Alert

    public final void showEmailError(String errorText) {
        ((EditText) getView().findViewById(R.id.mEditTextEmail)).setSelected(true);
        ((ImageView) getView().findViewById(R.id.mImageViewInvalidEmail)).setSelected(true);
        ((ImageView) getView().findViewById(R.id.mImageViewInvalidEmail)).setVisibility(View.VISIBLE);
        ((LinearLayout) getView().findViewById(R.id.emailAlert)).setVisibility(View.VISIBLE);
        ((TextView) getView().findViewById(R.id.emailAlertTextView)).setText(errorText);
    }

    /**
     * Unlike the email and repeat-password variants, this takes no text, so passwordAlert keeps
     * whatever text its layout already has.
     */
    public final void showPasswordError() {
        ((EditText) getView().findViewById(R.id.mEditTextPassword)).setSelected(true);
        ((ImageView) getView().findViewById(R.id.mImageViewInvalidPassword)).setSelected(true);
        ((ImageView) getView().findViewById(R.id.mImageViewInvalidPassword)).setVisibility(View.VISIBLE);
        ((LinearLayout) getView().findViewById(R.id.passwordAlert)).setVisibility(View.VISIBLE);
    }

    /**
     * The message goes into the view whose id is repeatPasswordEditText. Despite its name, that
     * view is the TextView inside repeatPasswordAlert.
     */
    public final void showRepeatPasswordError(String errorText) {
        ((EditText) getView().findViewById(R.id.mEditTextRepeatPassword)).setSelected(true);
        ((ImageView) getView().findViewById(R.id.mImageViewInvalidRepeatPassword)).setSelected(true);
        ((ImageView) getView().findViewById(R.id.mImageViewInvalidRepeatPassword)).setVisibility(View.VISIBLE);
        ((LinearLayout) getView().findViewById(R.id.repeatPasswordAlert)).setVisibility(View.VISIBLE);
        ((TextView) getView().findViewById(R.id.repeatPasswordEditText)).setText(errorText);
    }

    // API

    public final void submitSignUp() {
        ((LinearLayout) getView().findViewById(R.id.mLinearLayout)).requestFocus();

        // All three checks run before the early return, so every invalid field shows its alert at
        // once rather than only the first one.
        boolean ready = true;

        // An untouched box leaves email as "", which does not match, so an empty email is reported
        // as invalid.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            String error = getString(R.string.invalid_email);
            showEmailError(error);
            ready = false;
        }

        // isPasswordValid accepts 8 to 64 characters. For example, "abc" fails and shows the
        // password alert.
        if (!isPasswordValid()) {
            showPasswordError();
            ready = false;
        }

        // The comparison is by value. Two empty strings count as a match, but the password check
        // above has already failed in that case.
        if (!Objects.equals(password, repeatPassword)) {
            String error = getString(R.string.passwords_don_not_match);
            showRepeatPasswordError(error);
            ready = false;
        }

        // Nothing is sent while any field is invalid, and the loading dialog is not shown.
        if (!ready) return;

        // Both callbacks call dismissLoading first, so the dialog closes on success and on every
        // error path.
        showLoadingDialog();

        // The keys come from string resources. The language comes from the LocalePreferences
        // singleton, not from the device locale.
        HashMap<String, String> parameters = MapsKt.hashMapOf(
                new Pair<>(getString(R.string.name_key), name),
                new Pair<>(getString(R.string.email_key), email),
                new Pair<>(getString(R.string.password_key), password),
                new Pair<>(getString(R.string.language_key),
                        ((LocalePreferences) LocalePreferences.holder.requireInstance()).getLanguage())
        );

        // The application outlives this screen, so an answer that comes after the user left is
        // still kept.
        final Context appContext = requireContext().getApplicationContext();
        // The request is built with the fragment name as its tag and only runs once it is added to
        // the queue at the end of this method.
        request.ApiRequest request = ApiClient.getInstance().newPutRequestWithParams(
                "https://backend.example/api/register", parameters, "SignUpFragment"
        );
        request.responseType = 2;
        request.callback = new network.ResponseCallback() {

            @Override
            public void onError(response.ApiResponse response) throws JSONException {
                // The dialog is dismissed before any parsing, so an exception thrown later still
                // leaves it closed.
                dismissLoading();

                // This is null if the fragment has been detached by the time the answer arrives,
                // and it is passed on as is to ErrorEvent.
                Context context = getContext();

                // A null response gives a null status and a null body. It then falls through with
                // an empty message and no form errors.
                Integer statusCode = response == null ? null : response.statusCode;
                String data = response == null ? null : response.body;

                // Example: the body {"message":"Taken"} gives the message "Taken", while the body
                // "oops" fails to parse and gives "".
                JSONObject jsonObject = new JSONObject();
                String message = "";
                if (data != null) {
                    // A body that is not valid JSON gives an empty message.
                    try {
                        jsonObject = new JSONObject(data);
                    } catch (JSONException e) {
                        jsonObject = new JSONObject();
                    }
                    message = jsonObject.optString("message");
                }

                FormErrors formErrors = null;
                // Only status 422 yields per-field errors; any other status leaves formErrors
                // null. Each field takes the first entry of its array. For {"errors":{"email":["in
                // use","bad"]}}, emailError is "in use" and the other four are "". A missing
                // "errors" object makes all five "".
                if (statusCode != null && statusCode == 422) {
                    JSONObject errors = jsonObject.optJSONObject("errors");

                    String nameError = "";
                    JSONArray nameErrors = errors != null ? errors.optJSONArray("name") : null;
                    if (nameErrors != null) nameError = nameErrors.optString(0);

                    String emailError = "";
                    JSONArray emailErrors = errors != null ? errors.optJSONArray("email") : null;
                    if (emailErrors != null) emailError = emailErrors.optString(0);

                    String passwordError = "";
                    JSONArray passwordErrors = errors != null ? errors.optJSONArray("password") : null;
                    if (passwordErrors != null) passwordError = passwordErrors.optString(0);

                    String typeError = "";
                    JSONArray typeErrors = errors != null ? errors.optJSONArray("type") : null;
                    if (typeErrors != null) typeError = typeErrors.optString(0);

                    String descriptionError = "";
                    JSONArray descriptionErrors = errors != null ? errors.optJSONArray("description") : null;
                    if (descriptionErrors != null) descriptionError = descriptionErrors.optString(0);

                    formErrors = new FormErrors(
                            nameError, emailError, passwordError, typeError, descriptionError
                    );
                    // This reads the same object as the earlier lookup, so the message stays the
                    // same.
                    message = jsonObject.optString("message");
                }

                // The event is built with the context captured above, which may be null.
                new ErrorEvent(context, statusCode, message, formErrors);
            }

            @Override
            public void onSuccess(JSONObject response) {
                // The user comes from the object under the data_key resource key, and the token
                // comes from the "auth" object. appContext is used here so these lookups still
                // work after the screen is gone.
                dismissLoading();
                ((UserPrefs) UserPrefs.holder.requireInstance())
                        .saveUser(response == null ? null : response.optJSONObject(appContext.getString(R.string.data_key)));
                ((UserPrefs) UserPrefs.holder.requireInstance())
                        .saveAccessToken(response == null ? null : response.optJSONObject("auth"));

                // getString below needs an attached fragment. It is only reached when a listener
                // exists.
                BaseFragment.ActivityCallbacks listener = SignUpFragment.this.getListener();
                // With no listener attached, signup still succeeds and saves data, but no
                // confirmation is shown. Only an attached fragment has a listener and its texts.
                if (listener != null) {
                    String dialogText = getString(R.string.signed_up);
                    String closeText = getString(R.string.close);
                    listener.showAlert(dialogText, closeText, false);
                }
            }
        };
        queue.RequestQueue.getInstance().add(request);
    }

    // Lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);

        // Every view is required; the first missing one is reported by its resource name
        int id;
        // Each lookup sets id before its null check, so after a break, id names the first missing
        // view and the code after the block reports it.
        missingId:
        {
            id = R.id.emailAlert;
            LinearLayout emailAlert = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (emailAlert == null) break missingId;

            id = R.id.emailAlertTextView;
            TextView emailAlertTextView = (TextView) ViewBindings.findChildViewById(view, id);
            if (emailAlertTextView == null) break missingId;

            id = R.id.emailContainer;
            FrameLayout emailContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (emailContainer == null) break missingId;

            id = R.id.mButtonSignUp;
            Button buttonSignUp = (Button) ViewBindings.findChildViewById(view, id);
            if (buttonSignUp == null) break missingId;

            // The root itself is the coordinator. It is passed to the binding twice, as the root
            // and as the coordinator field that onAnErrorHandler reads.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;

            id = R.id.mEditTextEmail;
            EditText editTextEmail = (EditText) ViewBindings.findChildViewById(view, id);
            if (editTextEmail == null) break missingId;

            id = R.id.mEditTextPassword;
            EditText editTextPassword = (EditText) ViewBindings.findChildViewById(view, id);
            if (editTextPassword == null) break missingId;

            id = R.id.mEditTextRepeatPassword;
            EditText editTextRepeatPassword = (EditText) ViewBindings.findChildViewById(view, id);
            if (editTextRepeatPassword == null) break missingId;

            id = R.id.mImageViewInvalidEmail;
            ImageView imageViewInvalidEmail = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageViewInvalidEmail == null) break missingId;

            id = R.id.mImageViewInvalidPassword;
            ImageView imageViewInvalidPassword = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageViewInvalidPassword == null) break missingId;

            id = R.id.mImageViewInvalidRepeatPassword;
            ImageView imageViewInvalidRepeatPassword = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageViewInvalidRepeatPassword == null) break missingId;

            id = R.id.mLinearLayout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (linearLayout == null) break missingId;

            id = R.id.mPrivacy;
            TextView privacy = (TextView) ViewBindings.findChildViewById(view, id);
            if (privacy == null) break missingId;

            id = R.id.mSocialFragment;
            FragmentContainerView socialFragment = (FragmentContainerView) ViewBindings.findChildViewById(view, id);
            if (socialFragment == null) break missingId;

            id = R.id.mTerms;
            TextView terms = (TextView) ViewBindings.findChildViewById(view, id);
            if (terms == null) break missingId;

            id = R.id.mTextViewSignUp;
            TextView textViewSignUp = (TextView) ViewBindings.findChildViewById(view, id);
            if (textViewSignUp == null) break missingId;

            id = R.id.passwordAlert;
            LinearLayout passwordAlert = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (passwordAlert == null) break missingId;

            id = R.id.passwordContainer;
            FrameLayout passwordContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (passwordContainer == null) break missingId;

            id = R.id.repeatPasswordAlert;
            LinearLayout repeatPasswordAlert = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (repeatPasswordAlert == null) break missingId;

            id = R.id.repeatPasswordContainer;
            FrameLayout repeatPasswordContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (repeatPasswordContainer == null) break missingId;

            id = R.id.repeatPasswordEditText;
            TextView repeatPasswordEditText = (TextView) ViewBindings.findChildViewById(view, id);
            if (repeatPasswordEditText == null) break missingId;

            binding = new LargeFormBinding(coordinatorLayout, emailAlert, emailAlertTextView, emailContainer,
                    buttonSignUp, coordinatorLayout, editTextEmail, editTextPassword, editTextRepeatPassword,
                    imageViewInvalidEmail, imageViewInvalidPassword, imageViewInvalidRepeatPassword,
                    linearLayout, privacy, socialFragment, terms, textViewSignUp, passwordAlert,
                    passwordContainer, repeatPasswordAlert, repeatPasswordContainer, repeatPasswordEditText);
            // This is reached only when all lookups succeed. The block is left here, which skips
            // the throw below.
            return coordinatorLayout;
        }
        // This builds the full resource name of the first missing id for the exception text.
        String resourceName = view.getResources().getResourceName(id);
        // For example, "Missing required view with ID: com.belrinor.mundoplus:id/emailAlert".
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This drops the references to views that no longer exist. After this, onAnErrorHandler
        // must not reach the binding.
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onStart from failing.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // The fragment unregisters before super.onStop, so no ErrorEvent is delivered to a stopped
        // screen.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // All three clicks go to onClick, which tells them apart by view id.
        getView().findViewById(R.id.mButtonSignUp).setOnClickListener(this);
        getView().findViewById(R.id.mTerms).setOnClickListener(this);
        getView().findViewById(R.id.mPrivacy).setOnClickListener(this);

        // Listeners

        View emailText = getView().findViewById(R.id.mEditTextEmail);
        // Each text change overwrites email, so submitSignUp and the focus checks read the current
        // text without querying the box.
        EditTextBindingsKt.bindTextChanged((EditText) emailText, new Function1() {

            @Override
            public Object invoke(Object obj) {
                email = (String) obj;
                return Unit.INSTANCE;
            }
        });

        View passwordText = getView().findViewById(R.id.mEditTextPassword);
        EditTextBindingsKt.bindTextChanged((EditText) passwordText, new Function1() {

            @Override
            public Object invoke(Object obj) {
                password = (String) obj;
                return Unit.INSTANCE;
            }
        });

        View repeatPasswordText = getView().findViewById(R.id.mEditTextRepeatPassword);
        EditTextBindingsKt.bindTextChanged((EditText) repeatPasswordText, new Function1() {

            @Override
            public Object invoke(Object obj) {
                repeatPassword = (String) obj;
                return Unit.INSTANCE;
            }
        });

        // Focus

        View emailTextAlert = getView().findViewById(R.id.mEditTextEmail);
        EditTextBindingsKt.setFocusListener((EditText) emailTextAlert, new Function1() {

            @Override
            public Object invoke(Object obj) {
                // true means the box gained focus: the icon and alert are hidden while the user
                // edits. Losing focus re-checks the value.
                if ((boolean) obj) {
                    ((ImageView) getView().findViewById(R.id.mImageViewInvalidEmail)).setVisibility(View.GONE);
                    ((LinearLayout) getView().findViewById(R.id.emailAlert)).setVisibility(View.GONE);
                } else {
                    // When valid, the selected state is cleared but the icon stays visible, so the
                    // same icon marks the valid state through its unselected look.
                    if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        ((EditText) getView().findViewById(R.id.mEditTextEmail)).setSelected(false);
                        ((ImageView) getView().findViewById(R.id.mImageViewInvalidEmail)).setSelected(false);
                        ((ImageView) getView().findViewById(R.id.mImageViewInvalidEmail)).setVisibility(View.VISIBLE);
                        ((LinearLayout) getView().findViewById(R.id.emailAlert)).setVisibility(View.GONE);
                    } else {
                        String errorText = getString(R.string.invalid_email);
                        showEmailError(errorText);
                    }
                }
                return Unit.INSTANCE;
            }
        });

        View passwordTextAlert = getView().findViewById(R.id.mEditTextPassword);
        EditTextBindingsKt.setFocusListener((EditText) passwordTextAlert, new Function1() {

            @Override
            public Object invoke(Object obj) {
                if ((boolean) obj) {
                    ((ImageView) getView().findViewById(R.id.mImageViewInvalidPassword)).setVisibility(View.GONE);
                    ((LinearLayout) getView().findViewById(R.id.passwordAlert)).setVisibility(View.GONE);
                } else {
                    // The valid branch does not hide passwordAlert. That is already done by the
                    // hide step that runs when the box gains focus.
                    if (isPasswordValid()) {
                        ((EditText) getView().findViewById(R.id.mEditTextPassword)).setSelected(false);
                        ((ImageView) getView().findViewById(R.id.mImageViewInvalidPassword)).setSelected(false);
                        ((ImageView) getView().findViewById(R.id.mImageViewInvalidPassword)).setVisibility(View.VISIBLE);
                    } else {
                        showPasswordError();
                    }
                }
                return Unit.INSTANCE;
            }
        });

        View repeatPasswordTextAlert = getView().findViewById(R.id.mEditTextRepeatPassword);
        EditTextBindingsKt.setFocusListener((EditText) repeatPasswordTextAlert, new Function1() {

            @Override
            public Object invoke(Object obj) {
                if ((boolean) obj) {
                    ((ImageView) getView().findViewById(R.id.mImageViewInvalidRepeatPassword)).setVisibility(View.GONE);
                    ((LinearLayout) getView().findViewById(R.id.repeatPasswordAlert)).setVisibility(View.GONE);
                } else {
                    // The check compares against password as it is when this box loses focus.
                    // Changing the password later is only caught again on submit.
                    if (Objects.equals(password, repeatPassword)) {
                        ((EditText) getView().findViewById(R.id.mEditTextRepeatPassword)).setSelected(false);
                        ((ImageView) getView().findViewById(R.id.mImageViewInvalidRepeatPassword)).setSelected(false);
                        ((ImageView) getView().findViewById(R.id.mImageViewInvalidRepeatPassword)).setVisibility(View.VISIBLE);
                    } else {
                        String errorText = getString(R.string.passwords_don_not_match);
                        showRepeatPasswordError(errorText);
                    }
                }
                return Unit.INSTANCE;
            }
        });

        ((EditText) getView().findViewById(R.id.mEditTextPassword)).setOnEditorActionListener(
                new EditorActionListener(this)
        );
    }

    // Events

    @Subscribe
    public final void onAnErrorHandler(ErrorEvent mAnErrorHandler) {
        // This is null unless the failure was a 422, and then only the alert text is shown.
        FormErrors formErrors = mAnErrorHandler.listener;
        // Only the email and password errors are collected, one per line. The name, type and
        // description errors and the event's message are not used. Example: "taken" and "too
        // short" give "taken\ntoo short".
        String message = "";

        if (formErrors != null) {

            // onError fills missing fields with "", so the length checks do not see null from that
            // path.
            boolean hasEmailError = formErrors.emailError.length() > 0;
            if (hasEmailError) {
                showEmailError(formErrors.emailError);
                message = (message.length() > 0 ? message + "\n" : "") + formErrors.emailError;
            }

            boolean hasPasswordError = formErrors.passwordError.length() > 0;
            if (hasPasswordError) {
                showPasswordError();
                message = (message.length() > 0 ? message + "\n" : "") + formErrors.passwordError;
            }
        }

        Context context = getContext();
        // A detached fragment cannot inflate the alert layout, so the event is dropped without a
        // snackbar.
        if (context == null) return;
        CoordinatorLayout layout = binding.mCoordinatorLayout;
        // A positive duration is taken as milliseconds, so the snackbar stays for one second.
        Snackbar snackbar = Snackbar.make(layout, "", 1000);
        View alertView = View.inflate(context, R.layout.belrinor_alert, null);
        // The transparent background and zero padding let the inflated alert layout, added at
        // index 0, supply the whole look.
        snackbar.getView().setBackgroundColor(0);
        FrameLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        snackbarLayout.setPadding(0, 0, 0, 0);
        ((TextView) alertView.findViewById(R.id.mTextViewAlertTitle)).setText(message);
        snackbarLayout.addView(alertView, 0);
        SnackbarHelper.show(snackbar, 0, (FrameLayout) alertView.findViewById(2131362268));
    }

    // Helpers

    public final boolean isPasswordValid() {
        boolean isStrValid = password.length() > 0;
        // The accepted length is 8 to 64 characters inclusive. For example, 7 characters fail, 8
        // pass, 64 pass and 65 fail.
        return isStrValid && password.length() > 7 && password.length() < 65;
    }

    public final void openWebView(String title, String link) {
        // Title and link travel as extras under keys taken from string resources.
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra(getString(R.string.title_key), title);
        intent.putExtra(getString(R.string.link_key), link);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // This logs a "sign_up" event with no arguments once per fragment creation. It is skipped
        // if no context is attached yet.
        if (context != null) new WriteEventLogTask(context, "sign_up").start(new String[0]);
    }

    // Events

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which fails every comparison and returns without action.
        Integer id = view == null ? null : view.getId();
        if (id == null || id != R.id.mButtonSignUp) {
            String title;
            String url;

            // Both terms and privacy format their URL resource with "en", whatever language
            // LocalePreferences holds.
            if (id == null || id != R.id.mTerms) {
                if (id == null || id != R.id.mPrivacy) {
                    return;
                }
                title = getString(R.string.privacy_policy);
                url = getString(R.string.privacy_policy_url, "en");
            } else {
                title = getString(R.string.terms_of_service);
                url = getString(R.string.terms_of_service_url, "en");
            }

            openWebView(title, url);
        } else {
            submitSignUp();
        }
    }

    // Constants

    public static final int DEFAULT_STATE = 0;
}
