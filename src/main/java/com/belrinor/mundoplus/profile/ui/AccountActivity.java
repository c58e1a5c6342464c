/*
 * Account screen that hosts the profile form, lists the linked sign-in providers and sends profile
 * saves and unlink requests. showProviders rebuilds the provider rows from UserPrefs on each
 * onResume, and again after the reloaded user is saved into UserPrefs, which also refreshes the
 * form's name field. saveProfile and onProviderAction queue PUT requests; a failed save turns a
 * 422 body into per-field FormErrors for an ErrorEvent. The static providers and providerKey
 * helpers, also used by AddLinkedNetworksActivity, rely on PROVIDER_KEYS and PROVIDER_NAMES being
 * parallel arrays.
 */
package com.belrinor.mundoplus.profile.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.account.UserPrefs;
import app.billing.BaseActivity;
import app.error.ErrorEvent;
import app.error.FormErrors;
import app.net.ApiClient;
import app.network.callbacks.UnlinkNetworkCallback;
import app.provider.ProviderInfo;
import auth.AuthenticationEvent;
import kotlin.Unit;
import linkedaccounts.ProviderAdapter;
import network.ResponseCallback;
import queue.RequestQueue;
import request.ApiRequest;
import response.ApiResponse;
import ui.profile.PersonalFragment;

/**
 * The account screen (More tab): the profile form (PersonalFragment), saved with PUT /api/user,
 * and the linked providers, reloaded from POST /api/user on every return; a linked one is unlinked
 * with PUT /api/user/social/unlink (UnlinkNetworkCallback). Errors arrive as ErrorEvents, which
 * PersonalFragment shows (through showError here). A reload refills the form's name; a save
 * tells the More tab (AuthenticationEvent).
 */
public final class AccountActivity extends BaseActivity implements PersonalFragment.PersonalListener,
        ProviderAdapter.OnProviderActionListener, View.OnClickListener {
    /** The providers' names on the server, in the order of PROVIDER_NAMES. */
    public static final String[] PROVIDER_KEYS = {"belrinor", "google", "facebook", "apple", "twitter"};
    /**
     * Parallel to PROVIDER_KEYS and to the flags array in providers: index i names the same
     * provider in all three, so a new provider needs an entry in each.
     */
    public static final int[] PROVIDER_NAMES = {R.string.provider_belrinor, R.string.provider_google,
            R.string.provider_facebook, R.string.provider_apple, R.string.provider_twitter};

    /**
     * This is the list the adapter draws from; showProviders clears and refills it in place rather
     * than replacing the object.
     */
    public final ArrayList<ProviderInfo> linkedNetworks = new ArrayList<>();
    public RecyclerView.Adapter linkedNetworksAdapter;
    /**
     * Anchor for the snackbars from showError.
     */
    public View container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        container = findViewById(R.id.mLinearLayoutContainer);
        // Added only on first creation: after recreation the fragment manager restores the form,
        // and adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.mFrameLayoutContainer, new PersonalFragment()).commit();
        }
        linkedNetworksAdapter = new ProviderAdapter(linkedNetworks, this);
        ((RecyclerView) findViewById(R.id.mRecyclerView)).setAdapter(linkedNetworksAdapter);
        findViewById(R.id.mTextViewAddNetwork).setOnClickListener(this);
        // Both labels go to onClick, which picks the screen by view id.
        findViewById(R.id.mTextViewChangePassword).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the cached providers at once, before the reload below answers.
        showProviders();
        ApiRequest request = ApiClient.getInstance().getUser();
        request.responseType = 2;
        request.callback = new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject user = response == null ? null : response.optJSONObject(getString(R.string.data_key));
                if (user != null) {
                    ((UserPrefs) UserPrefs.Companion.requireInstance()).saveUser(user);
                    showProviders();
                    // the form shows the reloaded name, so a save does not write the old one back
                    PersonalFragment form = (PersonalFragment) getSupportFragmentManager().findFragmentById(R.id.mFrameLayoutContainer);
                    // Skipped when the form is not found or has no binding.
                    if (form != null && form.binding != null) {
                        form.binding.nameInput.setText(((UserPrefs) UserPrefs.Companion.requireInstance()).getName());
                    }
                }
            }

            // A failed reload leaves the cached providers and the form as they are.
            @Override
            public void onError(ApiResponse error) {
            }
        };
        RequestQueue.getInstance().add(request);
    }

    public final void showProviders() {
        linkedNetworks.clear();
        linkedNetworks.addAll(providers(this, true));
        linkedNetworksAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Any click not on the add-network label opens the change-password screen.
        Class<?> screen = view.getId() == R.id.mTextViewAddNetwork ? AddLinkedNetworksActivity.class : ChangePasswordActivity.class;
        startActivity(new Intent(this, screen));
    }

    @Override
    public Unit onProviderAction(String str, boolean z, int i) {
        HashMap<String, String> params = new HashMap<>();
        // The row shows the display name but the server needs the key; for example the
        // provider_google string maps to "google".
        params.put("provider", providerKey(this, str));
        ApiRequest request = ApiClient.getInstance().newPutRequestWithParams(
                "https://api.service.example/api/user/social/unlink", params, "AccountActivity");
        request.responseType = 2;
        // The callback receives the row position and name of the provider being unlinked.
        request.callback = new UnlinkNetworkCallback(this, i, str);
        RequestQueue.getInstance().add(request);
        return Unit.INSTANCE;
    }

    /** Forgets the user and his token; the More tab refreshes on the AuthenticationEvent. */
    @Override
    public Unit signOut() {
        ((UserPrefs) UserPrefs.Companion.requireInstance()).prefs.edit().clear().commit();
        // The prefs were cleared with a synchronous commit before this event is posted and the
        // activity finishes.
        EventBus.getDefault().post(new AuthenticationEvent());
        finish();
        return Unit.INSTANCE;
    }

    @Override
    public Unit showError(String message) {
        showSnackbar(container, message);
        return Unit.INSTANCE;
    }

    /** The saved user replaces the stored one; a failure goes out as an ErrorEvent. */
    @Override
    public Unit saveProfile(HashMap<String, String> fields) {
        // The loading indicator is hidden in both callbacks.
        showLoading();
        ApiRequest request = ApiClient.getInstance().newPutRequestWithParams(
                "https://api.service.example/api/user", fields, "AccountActivity");
        request.responseType = 2;
        request.callback = new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                hideLoading();
                // The user is stored only when data is present, but the success dialog shows
                // either way.
                JSONObject user = response == null ? null : response.optJSONObject(getString(R.string.data_key));
                if (user != null) {
                    ((UserPrefs) UserPrefs.Companion.requireInstance()).saveUser(user);
                    // the More tab shows the saved name (MoreMenuFragment.onAuthenticate)
                    EventBus.getDefault().post(new AuthenticationEvent());
                }
                showAlertDialog(getString(R.string.success), getString(R.string.close), true);
            }

            @Override
            public void onError(ApiResponse error) throws JSONException {
                hideLoading();
                JSONObject body;
                try {
                    // A null or non-JSON error body becomes an empty object, so the lookups below
                    // yield empty values instead of throwing.
                    body = error.body == null ? new JSONObject() : new JSONObject(error.body);
                } catch (JSONException e) {
                    body = new JSONObject();
                }
                JSONObject errors = body.optJSONObject("errors");
                // Field errors exist only for status 422 with an errors object; for example
                // {"message":"Invalid","errors":{"email":["taken"]}} gives FormErrors with "taken"
                // for email and empty strings for the other four fields.
                FormErrors formErrors = error.statusCode == 422 && errors != null
                        ? new FormErrors(firstError(errors, "name"), firstError(errors, "email"),
                        firstError(errors, "password"), firstError(errors, "type"), firstError(errors, "description"))
                        : null;
                new ErrorEvent(AccountActivity.this, error.statusCode, body.optString("message"), formErrors);
            }
        };
        RequestQueue.getInstance().add(request);
        return Unit.INSTANCE;
    }

    /**
     * Returns the first message of the field's array, or an empty string when the field is absent
     * or its array is empty; {"name":["a","b"]} gives "a".
     */
    static String firstError(JSONObject errors, String field) {
        JSONArray messages = errors.optJSONArray(field);
        return messages == null ? "" : messages.optString(0);
    }

    /**
     * The providers whose flag in UserPrefs equals linked, named by their provider_* strings, with
     * their e-mail when linked. The own (belrinor) account is never offered for linking.
     */
    public static ArrayList<ProviderInfo> providers(Context context, boolean linked) {
        UserPrefs prefs = (UserPrefs) UserPrefs.Companion.requireInstance();
        // The flags are in PROVIDER_KEYS order, so flags[i] belongs to PROVIDER_KEYS[i].
        boolean[] flags = {prefs.isBelrinorLinked(), prefs.isGoogleLinked(), prefs.isFacebookLinked(),
                prefs.isAppleLinked(), prefs.isTwitterLinked()};
        ArrayList<ProviderInfo> list = new ArrayList<>();
        // Listing unlinked providers starts at index 1, which leaves out the own account; listing
        // linked ones starts at 0.
        for (int i = linked ? 0 : 1; i < PROVIDER_KEYS.length; i++) {
            if (flags[i] == linked) {
                // Unlinked rows get no e-mail; the own account's comes from getEmail and the
                // others' from the "<key>_email" entry, such as google_email.
                String email = !linked ? "" : i == 0 ? prefs.getEmail() : prefs.prefs.getString(PROVIDER_KEYS[i] + "_email", "");
                // A null e-mail is stored as an empty string, and the id is always 0.
                list.add(new ProviderInfo(0, context.getString(PROVIDER_NAMES[i]), email == null ? "" : email, linked));
            }
        }
        return list;
    }

    /** The server's name for the provider shown as name. */
    public static String providerKey(Context context, String name) {
        for (int i = 0; i < PROVIDER_KEYS.length; i++) {
            // Matches linearly on the localized display name, so it depends on the same string
            // resources that providers used.
            if (context.getString(PROVIDER_NAMES[i]).equals(name)) {
                return PROVIDER_KEYS[i];
            }
        }
        // An unknown name is sent unchanged as the key.
        return name;
    }
}
