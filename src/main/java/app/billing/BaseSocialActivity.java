/*
 * Drives social sign-in for an activity: the start methods show loading and launch a Google,
 * Facebook or TwitterActivity flow for a result, and onActivityResult routes each result by
 * request code and result code. A Google or Facebook token goes to signInWithOAuth, which stores
 * the returned access token and then queues loadUserProfile, which stores the user and shows the
 * signed-in dialog; failures are reported through showErrorMessage. onCreate must run first,
 * because it builds the shared googleSignInClient and the callbackManager that receives Facebook
 * results. onAlertConfirmed picks a follow-up screen from the saved follow flags and posts an
 * AuthenticationEvent.
 */
package app.billing;

import android.accounts.Account;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.account.UserPrefs;
import app.errors.CallbackManagerImpl;
import app.errors.SdkInitializer;
import app.net.ApiClient;

import appevents.AppEventsLogger;
import codes.RequestCodes;
import collections.CollectionUtils;

import com.facebook.FacebookActivity;
import com.facebook.LoggingBehavior;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginTargetApp;
import com.facebook.login.q_2;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.logging.Logger;
import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.authenticate.fragment.SocialFragment;
import com.belrinor.mundoplus.authenticate.ui.TwitterActivity;
import com.belrinor.mundoplus.category.ui.CategoryActivity;

import common.ApiExceptionUtils;
import com.google.android.gms.common.internal.Preconditions;
import crashshield.CrashGuard;
import queue.RequestQueue;
import org.greenrobot.eventbus.EventBus;
import auth.AuthenticationEvent;
import fblogin.LoginResult;
import fblogin.LoginResultCallback;
import fbsdk.AccessToken;
import fbsdk.CallbackManager;
import fbsdk.FacebookCallback;
import fbsdk.FacebookException;
import fbsdk.FacebookFeatures;
import fbsdk.FacebookSdk;
import network.ResponseCallback;
import request.ApiRequest;
import response.ApiResponse;
import signin.GoogleSignInClient;
import signin.SignInResult;
import signinapi.GoogleSignInApi;
import signinapi.GoogleSignInOptionsExtension;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSocialActivity extends BaseActivity implements SocialFragment.SocialListener {

    public static final int UNSET = 0;

    /**
     * Built once in onCreate with options that carry the server client id from resources;
     * startGoogleSignIn reads its context and options to build the sign-in intent.
     */
    public GoogleSignInClient googleSignInClient;
    /**
     * Created in onCreate and given the Facebook login callback under a request code;
     * onActivityResult hands every result to it before any other branch runs.
     */
    public CallbackManager callbackManager;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be a CallbackManagerImpl, because the check further down throws otherwise; the
        // instance created here always passes that check.
        callbackManager = new CallbackManagerImpl();
        final LoginManager loginManager = LoginManager.a();
        final CallbackManager manager = callbackManager;
        // Cancel only hides loading. An error shows the exception's localized message, or the
        // facebook_authentication_failed string when that message is null. Success sends the login
        // result's value as the token for provider "facebook".
        final FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
                hideLoading();
            }

            @Override
            public void onError(final FacebookException e) {
                String errorMessage = getString(R.string.facebook_authentication_failed);
                if (e.getLocalizedMessage() != null) {
                    errorMessage = e.getLocalizedMessage();
                }

                showErrorMessage(errorMessage);
            }

            @Override
            public void onSuccess(final LoginResult loginResult) {
                signInWithOAuth("facebook", loginResult.a.r);
            }
        };
        if (!(manager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        final CallbackManagerImpl callbackManagerImpl = (CallbackManagerImpl) manager;
        // The callback is stored in this manager's own map under the code derived from 1, so the
        // forwarding call in onActivityResult can find it.
        final int requestCode = RequestCodes.toRequestCode(1);
        final LoginResultCallback loginResultCallback = new LoginResultCallback(loginManager, facebookCallback);
        callbackManagerImpl.a.put(requestCode, loginResultCallback);

        final GoogleSignInOptions defaultOptions = GoogleSignInOptions.x;
        new HashSet<>();
        new HashMap<>();
        // The default options must exist; a null here throws before any of their fields are read.
        Objects.requireNonNull(defaultOptions, "null reference");
        // A new set is built from the default scopes, so the removals and additions below leave
        // the defaults untouched.
        final HashSet<Scope> scopes = new HashSet<>(defaultOptions.o);
        final String defaultServerClientId = defaultOptions.t;
        final Account account = defaultOptions.p;
        final String hostedDomain = defaultOptions.u;
        final Map<Integer, GoogleSignInOptionsExtension> extensions = GoogleSignInOptions.P(defaultOptions.v);
        final String logSessionId = defaultOptions.w;
        final String idTokenClientId = getString(R.string.server_client_id);
        // The id from resources must be non-empty, and it must match any server client id already
        // set in the defaults; otherwise the check throws "two different server client ids
        // provided".
        Preconditions.checkNotEmpty(idTokenClientId);
        Preconditions.checkArgument(
                defaultServerClientId == null || defaultServerClientId.equals(idTokenClientId),
                "two different server client ids provided"
        );
        final String serverClientId = getString(R.string.server_client_id);
        Preconditions.checkNotEmpty(serverClientId);
        Preconditions.checkArgument(
                idTokenClientId == null || idTokenClientId.equals(serverClientId),
                "two different server client ids provided"
        );
        // Scope A is removed only when scope B is also present, so the two are never both
        // requested; with B absent, A is kept as it is.
        if (scopes.contains(GoogleSignInOptions.B)) {
            final Scope scope = GoogleSignInOptions.A;
            if (scopes.contains(scope)) {
                scopes.remove(scope);
            }
        }
        // Scope z is added in every case except one: an account is set and the scope set is empty.
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.z);
        }
        // The rebuilt options keep the default account, hosted domain, extensions and log session
        // id, but take the filtered scopes and the server client id from resources.
        final GoogleSignInOptions signInOptions = new GoogleSignInOptions(3, new ArrayList<>(scopes), account,
                true, true, false, serverClientId, hostedDomain, extensions, logSessionId);
        googleSignInClient = new GoogleSignInClient(this, signInOptions);
    }

    @Override
    public void onActivityResult(
            final int requestCode,
            final int resultCode,
            final Intent data
    ) {
        // Every result goes here first, so the Facebook callback sees it before the branches
        // below. Those branches still run for any request code, including Facebook's.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);

        // A canceled result is tested first, so a cancel only hides loading, whatever the request
        // code, and never reaches the Google or TwitterActivity branches.
        if (resultCode == Activity.RESULT_CANCELED) {
            hideLoading();
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            final Logger logger = GoogleSignInApi.a;
            final SignInResult signInResult;
            // With no result intent, the result is RESULT_INTERNAL_ERROR. An account in the extras
            // always yields RESULT_SUCCESS, whatever status was sent with it.
            if (data == null) {
                signInResult = new SignInResult(null, Status.RESULT_INTERNAL_ERROR);
            } else {
                final Status status = (Status) data.getParcelableExtra("googleSignInStatus");
                final GoogleSignInAccount account = (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
                if (account == null) {
                    signInResult = new SignInResult(null, status == null ? Status.RESULT_INTERNAL_ERROR : status);
                } else {
                    signInResult = new SignInResult(account, Status.RESULT_SUCCESS);
                }
            }
            // The result becomes a Task. Success with an account gives a completed task; anything
            // else gives a failed task that holds an ApiException built from the status. For
            // example, a null data intent gives RESULT_INTERNAL_ERROR, so getResult throws and the
            // error dialog appears.
            final GoogleSignInAccount resultAccount = signInResult.account;
            final Task<GoogleSignInAccount> task = signInResult.status.isSuccess() && resultAccount != null
                    ? Tasks.forResult(resultAccount)
                    : Tasks.<GoogleSignInAccount>forException(ApiExceptionUtils.fromStatus(signInResult.status));
            try {
                final GoogleSignInAccount signInAccount = task.getResult(ApiException.class);
                // The account's t field is sent to the backend as the Google token.
                final String idToken = signInAccount.t;

                signInWithOAuth("google", idToken);
            } catch (final ApiException e) {
                // The resource string is used only when the exception has no localized message.
                String errorMessage = getString(R.string.google_authentication_failed);
                if (e.getLocalizedMessage() != null) {
                    errorMessage = e.getLocalizedMessage();
                }

                showErrorMessage(errorMessage);
            }
        } else if (resultCode == 1 && requestCode == 3) {
            String errorMessage = null;
            if (data != null) {
                final String errorMessageKey = getString(R.string.message_key);
                errorMessage = data.getStringExtra(errorMessageKey);
            }

            // A missing intent or a missing extra leaves the message null, and it is replaced by
            // "" before the dialog is shown.
            showErrorMessage(errorMessage == null ? "" : errorMessage);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            // A TwitterActivity success goes straight to the signed-in dialog; neither
            // signInWithOAuth nor loadUserProfile runs on this path.
            showSignedInMessage();
        }
    }

    /**
     * Posts the provider name and its token to the OAuth login endpoint. On success the response
     * JSON is saved as the access token and the profile load follows; on error a dialog shows the
     * backend's message.
     */
    public final void signInWithOAuth(final String provider, final String token) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("provider", provider);
        params.put("token", token);

        final ApiRequest request = ApiClient.getInstance().newPostRequestWithParams(
                "https://service.example/api/oauth-login",
                params,
                "BaseSocialActivity"
        );

        request.responseType = 2;
        request.callback = new ResponseCallback() {
            @Override
            public void onSuccess(final JSONObject json) {
                // The access token is saved before loadUserProfile is queued, so it is already
                // stored when the profile request is built.
                final UserPrefs prefs = (UserPrefs) UserPrefs.holder.getInstance();
                prefs.saveAccessToken(json);
                loadUserProfile();
            }

            @Override
            public void onError(final ApiResponse response) throws JSONException {
                // The HTTP status code is the fallback text. A body replaces it with the
                // message_key value, which is "" if that key is absent or the body is not JSON.
                String errorMessage = String.valueOf(response.statusCode);
                if (response.body != null) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response.body);
                    } catch (JSONException e) {
                        jsonObject = new JSONObject();
                    }
                    final String errorMessageKey = getString(R.string.message_key);
                    errorMessage = jsonObject.optString(errorMessageKey);
                }

                showErrorMessage(errorMessage);
            }
        };

        // The request is queued, so this method returns before either callback runs.
        RequestQueue.getInstance().add(request);
    }

    /**
     * Fetches the user and saves the object found under data_key. Then it shows the signed-in
     * dialog, which makes this the last step of the Google and Facebook sign-in chain.
     */
    public final void loadUserProfile() {
        final ApiRequest request = ApiClient.getInstance().getUser();
        request.responseType = 2;
        request.callback = new ResponseCallback() {
            @Override
            public void onSuccess(final JSONObject json) {
                // user stays null when the response is null, when data_key is missing, or when its
                // value is not a JSON object; saveUser receives that null and the signed-in dialog
                // is still shown.
                JSONObject user = null;
                if (json != null) {
                    final String userKey = getString(R.string.data_key);
                    user = json.optJSONObject(userKey);
                }

                final UserPrefs prefs = (UserPrefs) UserPrefs.holder.getInstance();
                prefs.saveUser(user);

                showSignedInMessage();
            }

            @Override
            public void onError(final ApiResponse response) throws JSONException {
                // Same rule as in signInWithOAuth: the status code is the fallback, the
                // message_key value is used when a body exists, and a non-JSON body gives "".
                String errorMessage = String.valueOf(response.statusCode);
                if (response.body != null) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response.body);
                    } catch (JSONException e) {
                        jsonObject = new JSONObject();
                    }
                    final String errorMessageKey = getString(R.string.message_key);
                    errorMessage = jsonObject.optString(errorMessageKey);
                }

                showErrorMessage(errorMessage);
            }
        };

        RequestQueue.getInstance().add(request);
    }

    /**
     * Hides loading before showing the dialog, so the spinner is cleared on this success path as
     * well.
     */
    public final void showSignedInMessage() {
        hideLoading();

        final String message = getString(R.string.signed_in);
        final String close = getString(R.string.close);
        showAlertDialog(message, close, false);
    }

    /**
     * Used by every reported failure. It hides loading first, so a failed sign-in does not leave
     * the spinner on screen.
     */
    public final void showErrorMessage(final String message) {
        hideLoading();

        final String close = getString(R.string.close);
        showOptionDialog(message, close, true);
    }

    /**
     * Shows loading and launches Google sign-in. The mode is one less than client.e(): a value of
     * 3 gives mode 2 and the APPAUTH_SIGN_IN action, 4 gives mode 3 and the intent unchanged, and
     * any other value gives the NO_IMPL action.
     */
    @Override
    public void startGoogleSignIn() {
        showLoading();
        final GoogleSignInClient client = googleSignInClient;
        final Context context = client.a;
        final int mode = client.e() - 1;
        final Intent signInIntent;
        if (mode != 2) {
            if (mode != 3) {
                final GoogleSignInOptions options = client.d;
                GoogleSignInApi.a.d("getNoImplementationSignInIntent()");
                signInIntent = GoogleSignInApi.a(context, options);
                signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
            } else {
                signInIntent = GoogleSignInApi.a(context, client.d);
            }
        } else {
            final GoogleSignInOptions options = client.d;
            GoogleSignInApi.a.d("getFallbackSignInIntent()");
            signInIntent = GoogleSignInApi.a(context, options);
            signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
        }
        // Request code 1 sends the result to the Google branch of onActivityResult.
        startActivityForResult(signInIntent, 1);
    }

    /**
     * Builds a Facebook read-permission login request, logs a start event, registers a static
     * callback and starts FacebookActivity. It throws FacebookException when a permission is not
     * read-only or when the activity cannot be started.
     */
    @Override
    public void startFacebookLogin() {
        showLoading();
        final LoginManager loginManager = LoginManager.a();
        final Collection<String> permissions = CollectionUtils.asList(
                "public_profile",
                "email"
        );
        // Each requested permission is checked before anything is launched; a publish or manage
        // permission stops the method with an exception.
        for (final String permission : permissions) {
            if (LoginManager.b(permission)) {
                final String message = String.format(
                        "Cannot pass a publish or manage permission (%s) to a request for read authorization",
                        permission
                );
                throw new FacebookException(message);
            }
        }
        // The two permissions go into an unmodifiable set, so any duplicates would collapse into
        // one entry.
        final Set<String> permissionSet = Collections.unmodifiableSet(new HashSet<>(permissions));
        final DefaultAudience audience = DefaultAudience.FRIENDS;
        final HashSet<LoggingBehavior> loggingBehaviors = FacebookSdk.a;
        SdkInitializer.ensureInitialized();
        final String applicationId = FacebookSdk.c;
        // Each call creates a fresh random auth id for its request.
        final String authId = UUID.randomUUID().toString();
        final LoginTargetApp targetApp = LoginTargetApp.FACEBOOK;
        final LoginClient.Request request = new LoginClient.Request(1, permissionSet, audience, "rerequest",
                applicationId, authId, targetApp);
        // request.s is recorded below as isReauthorize in the logged extras.
        request.s = AccessToken.b();
        request.w_3 = null;
        request.x = false;
        request.z = false;
        request.A = false;
        SdkInitializer.notNull(this, "activity");
        final LoginLogger loginLogger = LoginManager.a_2.a(this);
        if (loginLogger != null) {
            // request.z was set to false a few lines above, so this call always logs
            // fb_mobile_login_start.
            final String eventName = request.z ? "foa_mobile_login_start" : "fb_mobile_login_start";
            // Logging is skipped while CrashGuard flags the logger. Any Throwable thrown during
            // logging goes to CrashGuard.handle instead of propagating, so a logging failure never
            // blocks the login.
            if (!CrashGuard.isCrashing(loginLogger)) {
                try {
                    final Bundle bundle = LoginLogger.b(request.r);
                    try {
                        final JSONObject extras = new JSONObject();
                        extras.put("login_behavior", "NATIVE_WITH_FALLBACK");
                        extras.put("request_code", LoginClient.k());
                        extras.put("permissions", TextUtils.join(",", request.o));
                        extras.put("default_audience", request.p.toString());
                        extras.put("isReauthorize", request.s);
                        final String facebookVersion = loginLogger.c;
                        if (facebookVersion != null) {
                            extras.put("facebookVersion", facebookVersion);
                        }
                        final LoginTargetApp loginTargetApp = request.y;
                        if (loginTargetApp != null) {
                            extras.put("target_app", loginTargetApp.n);
                        }
                        bundle.putString("6_extras", extras.toString());
                    } catch (final JSONException ignored) {
                    }
                    final AppEventsLogger appEventsLogger = loginLogger.a;
                    final HashSet<LoggingBehavior> eventLoggingBehaviors = FacebookSdk.a;
                    // The start event is logged only when automatic app-event logging is enabled.
                    if (FacebookFeatures.isAutoLogAppEventsEnabled()) {
                        appEventsLogger.a.logEventImplicitly(eventName, null, bundle);
                    }
                } catch (final Throwable throwable) {
                    CrashGuard.handle(throwable, loginLogger);
                }
            }
        }
        final int requestCode = RequestCodes.toRequestCode(1);
        final q_2 loginCallback = new q_2(loginManager);
        final Map<Integer, CallbackManagerImpl.a_2> registeredCallbacks = CallbackManagerImpl.b;
        // Both locks are held while the static map is checked and written. A callback is added
        // only when the request code has none yet, so the first one registered stays in place on
        // later calls.
        synchronized (CallbackManagerImpl.class) {
            synchronized (CallbackManagerImpl.c) {
                final Map<Integer, CallbackManagerImpl.a_2> staticCallbacks = CallbackManagerImpl.b;
                if (!staticCallbacks.containsKey(requestCode)) {
                    staticCallbacks.put(requestCode, loginCallback);
                }
            }
        }
        final Intent intent = new Intent();
        final HashSet<LoggingBehavior> sdkLoggingBehaviors = FacebookSdk.a;
        SdkInitializer.ensureInitialized();
        // The intent targets FacebookActivity through the SDK's stored context, with an action
        // derived from request.n, and carries the request in a bundle under the LoginFragment key.
        intent.setClass(FacebookSdk.h, FacebookActivity.class);
        intent.setAction(RequestCodes.toLoginBehaviorName(request.n));
        final Bundle requestBundle = new Bundle();
        requestBundle.putParcelable("request", request);
        intent.putExtra("com.facebook.LoginFragment:Request", requestBundle);
        SdkInitializer.ensureInitialized();
        boolean started = false;
        // started stays false if no activity resolves for the intent or if the launch throws
        // ActivityNotFoundException.
        if (FacebookSdk.h.getPackageManager().resolveActivity(intent, 0) != null) {
            try {
                startActivityForResult(intent, LoginClient.k());
                started = true;
            } catch (final ActivityNotFoundException ignored) {
            }
        }
        // The failure is first reported to the login manager with an ERROR result for this
        // request, and then the same exception is thrown to the caller.
        if (!started) {
            final FacebookException exception = new FacebookException("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.");
            loginManager.c(this, LoginClient.Result.Code.ERROR, null, exception, false, request);
            throw exception;
        }
    }

    @Override
    public void startTwitterLogin() {
        showLoading();
        // Request code 3 ties this launch to the TwitterActivity branches of onActivityResult.
        startActivityForResult(new Intent(this, TwitterActivity.class), 3);
    }

    @Override
    public void onAlertConfirmed() {
        // With neither flag set, CategoryActivity opens with next_step true. With only the
        // magazine flag set, it opens with next_step false. With the category flag set, no screen
        // opens.
        final UserPrefs preferences = (UserPrefs) UserPrefs.holder.getInstance();
        if (!preferences.prefs.getBoolean("is_followed_magazine", false)
                && !preferences.prefs.getBoolean("is_followed_category", false)) {
            // User has not followed magazines and categories.
            final Intent intent = new Intent(this, CategoryActivity.class);
            final String nextStepKey = getString(R.string.next_step_key);
            intent.putExtra(nextStepKey, true);
            startActivity(intent);
        } else if (!((UserPrefs) UserPrefs.holder.getInstance()).prefs.getBoolean("is_followed_category", false)) {
            // User has not followed categories.
            final Intent intent = new Intent(this, CategoryActivity.class);
            final String nextStepKey = getString(R.string.next_step_key);
            intent.putExtra(nextStepKey, false);
            startActivity(intent);
        }

        // The event is posted in all three cases, after any CategoryActivity launch.
        final AuthenticationEvent authenticationEvent = new AuthenticationEvent();
        EventBus.getDefault().post(authenticationEvent);
    }
}
