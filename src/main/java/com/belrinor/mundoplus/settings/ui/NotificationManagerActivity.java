/*
 * Shows and edits the user's notification choices: three push toggles kept in local preferences
 * and mirrored as Firebase topic subscriptions, three email toggles held on the server, and a
 * master switch over all of them. onCreate binds the views by hand, routes every row tap to
 * onClick, seeds the push switches from ApplicationPreferences and queues a POST to the settings
 * endpoint. Push rows update preferences and topics directly. Email rows only flip their switch
 * and then call syncNotificationSettings, which PUTs all three email states and applies the
 * server's reply. The binding field must be set by onCreate before any click or sync runs.
 */
package com.belrinor.mundoplus.settings.ui;

import app.account.ApplicationPreferences;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import app.billing.BaseActivity;

import app.settings.callbacks.NotificationClickListener;
import app.settings.callbacks.NotificationRequestCallback;

import kotlin.collections.MapsKt;

import com.google.firebase.messaging.FirebaseMessaging;
import com.rm.rmswitch.RMSwitch;
import com.belrinor.mundoplus.R;

import app.databinding.NotificationManagerBinding;

import app.error.ErrorEvent;
import app.error.FormErrors;


import java.util.HashMap;

import network.ResponseCallback;

import app.net.ApiClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import queue.RequestQueue;

import request.ApiRequest;

import response.ApiResponse;

import app.util.PrefsHelper;

import kotlin.Pair;

public final class NotificationManagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Id used in onClick when the view is null; Android resource ids are never 0, so it matches no
     * row.
     */
    public static final int INITIAL_VALUE = 0;

    /**
     * Set once in onCreate, after every required view was found, and null until then; onClick and
     * syncNotificationSettings both assume onCreate has already run.
     */
    public NotificationManagerBinding binding;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each row layout id selects one branch; an id matching none, including the 0 used for a
        // null view, leaves everything unchanged.
        int id = v == null ? INITIAL_VALUE : v.getId();
        if (id == R.id.mLinearLayoutForYouPush) {
            // The new state is the negation of the stored preference, not of the switch, so
            // preference, switch and topic end up agreeing even if the switch had drifted; the
            // preference is saved before the switch is redrawn.
            boolean status = !((ApplicationPreferences) ApplicationPreferences.holder.getValue()).isForyouPush();
            PrefsHelper.saveBoolean(((ApplicationPreferences) ApplicationPreferences.holder.getValue()).prefs,
                "editor", "foryou_push", status);
            binding.forYouPushSwitch.setChecked(status);
            FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
            if(status) {
                // Turning on subscribes to the topic named like the preference, turning off
                // unsubscribes.
                firebaseMessaging.subscribeToTopic("foryou_push");
            } else {
                firebaseMessaging.unsubscribeFromTopic("foryou_push");
            }

        } else if (id == R.id.mLinearLayoutForYouEmail) {
            // Email rows change only the switch; syncNotificationSettings sends all three email
            // switches together, so this one call carries the change to the server.
            binding.forYouEmailSwitch.setChecked(!binding.forYouEmailSwitch.isChecked());
            syncNotificationSettings();
        } else if (id == R.id.mLinearLayoutWhatsNewPush) {
            // Same order as the For You row: negate the stored value, save it, redraw the switch,
            // then join or leave the topic of the same name.
            boolean status = !((ApplicationPreferences) ApplicationPreferences.holder.getValue()).isWhatsnewPush();
            PrefsHelper.saveBoolean(((ApplicationPreferences) ApplicationPreferences.holder.getValue()).prefs,
                "editor", "whatsnew_push", status);
            binding.whatsNewPushSwitch.setChecked(status);
            FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
            if(status) {
                firebaseMessaging.subscribeToTopic("whatsnew_push");
            } else {
                firebaseMessaging.unsubscribeFromTopic("whatsnew_push");
            }

        } else if (id == R.id.mLinearLayoutWhatsNewEmail) {
            binding.whatsNewEmailSwitch.setChecked(!binding.whatsNewEmailSwitch.isChecked());
            syncNotificationSettings();
        } else if (id == R.id.mLinearLayoutPromotionsPush) {
            // Promotions follow the same save, redraw, subscribe order under the promotion_push
            // key and topic.
            boolean status = !((ApplicationPreferences) ApplicationPreferences.holder.getValue()).isPromotionPush();
            PrefsHelper.saveBoolean(((ApplicationPreferences) ApplicationPreferences.holder.getValue()).prefs,
                "editor", "promotion_push", status);
            binding.promotionsPushSwitch.setChecked(status);
            FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
            if(status) {
                firebaseMessaging.subscribeToTopic("promotion_push");
            } else {
                firebaseMessaging.unsubscribeFromTopic("promotion_push");
            }

        } else if (id == R.id.mLinearLayoutPromotionsEmail) {
            binding.promotionsEmailSwitch.setChecked(!binding.promotionsEmailSwitch.isChecked());
            syncNotificationSettings();
        } else if(id == R.id.mLinnerLayoutAllNotification) {
            // The master switch is flipped first so the checks below compare against its new
            // state.
            binding.allSwitch.setChecked(!binding.allSwitch.isChecked());
            // Toggle every push setting that disagrees with the master switch
            boolean status = !binding.allSwitch.isChecked();
            if(binding.forYouPushSwitch.isChecked() == status) {
                // performClick runs the listener set in onCreate, which is this activity, so
                // onClick re-enters the For You push branch and saves the preference and topic
                // exactly as a user tap would.
                binding.forYouPushLayout.performClick();
            }
            // Recomputed before each check; the nested clicks never touch allSwitch, so the value
            // is still the old master state.
            status = !binding.allSwitch.isChecked();
            if(binding.whatsNewPushSwitch.isChecked() == status) {
                binding.whatsNewPushLayout.performClick();
            }
            status = !binding.allSwitch.isChecked();
            if(binding.promotionsPushSwitch.isChecked() == status) {
                binding.promotionsPushLayout.performClick();
            }
            // Email switches are forced to the new master state and sent in a single PUT rather
            // than one request per row.
            status = binding.allSwitch.isChecked();
            binding.forYouEmailSwitch.setChecked(status);
            binding.whatsNewEmailSwitch.setChecked(status);
            binding.promotionsEmailSwitch.setChecked(status);
            syncNotificationSettings();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated without a parent; the layout's root must be a CoordinatorLayout, or the cast
        // below throws ClassCastException.
        View view = layoutInflater.inflate(R.layout.activity_notification_manager, null, false);
        CoordinatorLayout root = (CoordinatorLayout) view;
        NotificationManagerBinding inflated = null;
        // missingId is advanced before each lookup, so when a lookup fails it names that view; a
        // layout lacking mRMSwitchAll, for example, stops the chain there and the exception
        // reports mRMSwitchAll.
        int missingId = R.id.mLinearLayoutForYouEmail;
        LinearLayout forYouEmailLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.mLinearLayoutForYouEmail);
        if (forYouEmailLayout != null) {
            missingId = R.id.mLinearLayoutForYouPush;
            LinearLayout forYouPushLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.mLinearLayoutForYouPush);
            if (forYouPushLayout != null) {
                missingId = R.id.mLinearLayoutPromotionsEmail;
                LinearLayout promotionsEmailLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.mLinearLayoutPromotionsEmail);
                if (promotionsEmailLayout != null) {
                    missingId = R.id.mLinearLayoutPromotionsPush;
                    LinearLayout promotionsPushLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.mLinearLayoutPromotionsPush);
                    if (promotionsPushLayout != null) {
                        missingId = R.id.mLinearLayoutWhatsNewEmail;
                        LinearLayout whatsNewEmailLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.mLinearLayoutWhatsNewEmail);
                        if (whatsNewEmailLayout != null) {
                            missingId = R.id.mLinearLayoutWhatsNewPush;
                            LinearLayout whatsNewPushLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.mLinearLayoutWhatsNewPush);
                            if (whatsNewPushLayout != null) {
                                missingId = R.id.mLinnerLayoutAllNotification;
                                LinearLayout allLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.mLinnerLayoutAllNotification);
                                if (allLayout != null) {
                                    missingId = R.id.mRMSwitchAll;
                                    RMSwitch allSwitch = (RMSwitch) ViewBindings.findChildViewById(view, R.id.mRMSwitchAll);
                                    if (allSwitch != null) {
                                        missingId = R.id.mSwitchForYouEmail;
                                        RMSwitch forYouEmailSwitch = (RMSwitch) ViewBindings.findChildViewById(view, R.id.mSwitchForYouEmail);
                                        if (forYouEmailSwitch != null) {
                                            missingId = R.id.mSwitchForYouPush;
                                            RMSwitch forYouPushSwitch = (RMSwitch) ViewBindings.findChildViewById(view, R.id.mSwitchForYouPush);
                                            if (forYouPushSwitch != null) {
                                                missingId = R.id.mSwitchPromotionsEmail;
                                                RMSwitch promotionsEmailSwitch = (RMSwitch) ViewBindings.findChildViewById(view,
                                                    R.id.mSwitchPromotionsEmail);
                                                if (promotionsEmailSwitch != null) {
                                                    missingId = R.id.mSwitchPromotionsPush;
                                                    RMSwitch promotionsPushSwitch = (RMSwitch) ViewBindings.findChildViewById(view,
                                                        R.id.mSwitchPromotionsPush);
                                                    if (promotionsPushSwitch != null) {
                                                        missingId = R.id.mSwitchWhatsNewEmail;
                                                        RMSwitch whatsNewEmailSwitch = (RMSwitch) ViewBindings.findChildViewById(view,
                                                            R.id.mSwitchWhatsNewEmail);
                                                        if (whatsNewEmailSwitch != null) {
                                                            missingId = R.id.mSwitchWhatsNewPush;
                                                            RMSwitch whatsNewPushSwitch = (RMSwitch) ViewBindings.findChildViewById(view,
                                                                R.id.mSwitchWhatsNewPush);
                                                            if (whatsNewPushSwitch != null) {
                                                                // Reached only when all fourteen child views were
                                                                // found; the root view fills the first two
                                                                // constructor arguments.
                                                                inflated = new NotificationManagerBinding(root, root,
                                                                    forYouEmailLayout, forYouPushLayout,
                                                                    promotionsEmailLayout, promotionsPushLayout,
                                                                    whatsNewEmailLayout, whatsNewPushLayout, allLayout,
                                                                    allSwitch, forYouEmailSwitch, forYouPushSwitch,
                                                                    promotionsEmailSwitch, promotionsPushSwitch,
                                                                    whatsNewEmailSwitch, whatsNewPushSwitch);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A null binding means some lookup failed; the exception carries the resource name
        // recorded in missingId.
        if (inflated == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = inflated;
        // Content must be set before the toolbar lookup below, because findViewById searches the
        // activity's own view hierarchy.
        setContentView(root);

        setSupportActionBar((Toolbar) findViewById(R.id.mToolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.notification));
        //Click Listeners
        binding.forYouPushLayout.setOnClickListener(this);
        binding.forYouEmailLayout.setOnClickListener(this);
        binding.whatsNewPushLayout.setOnClickListener(this);
        binding.whatsNewEmailLayout.setOnClickListener(this);
        binding.promotionsPushLayout.setOnClickListener(this);
        binding.promotionsEmailLayout.setOnClickListener(this);
        binding.allLayout.setOnClickListener(this);

        // Switch taps go to NotificationClickListener with indexes 0 to 6 in row order, push
        // before email within each group, then the master switch.
        binding.forYouPushSwitch.setOnClickListener(new NotificationClickListener(this, 0));
        binding.forYouEmailSwitch.setOnClickListener(new NotificationClickListener(this, 1));
        binding.whatsNewPushSwitch.setOnClickListener(new NotificationClickListener(this, 2));
        binding.whatsNewEmailSwitch.setOnClickListener(new NotificationClickListener(this, 3));
        binding.promotionsPushSwitch.setOnClickListener(new NotificationClickListener(this, 4));
        binding.promotionsEmailSwitch.setOnClickListener(new NotificationClickListener(this, 5));
        binding.allSwitch.setOnClickListener(new NotificationClickListener(this, 6));
        //end Click Listeners

        binding.forYouPushSwitch.setChecked(((ApplicationPreferences) ApplicationPreferences.holder.getValue()).isForyouPush());
        // Email switches start unchecked here; their values live on the server and are not read
        // from local preferences.
        binding.forYouEmailSwitch.setChecked(false);
        binding.whatsNewPushSwitch.setChecked(((ApplicationPreferences) ApplicationPreferences.holder.getValue()).isWhatsnewPush());
        binding.whatsNewEmailSwitch.setChecked(false);
        binding.promotionsPushSwitch.setChecked(((ApplicationPreferences) ApplicationPreferences.holder.getValue()).isPromotionPush());
        binding.promotionsEmailSwitch.setChecked(false);

        // Loading is shown before the POST is queued; the reply goes to
        // NotificationRequestCallback, and responseType 2 matches the PUT in
        // syncNotificationSettings.
        showLoading();
        ApiRequest request = ApiClient.getInstance().newPostRequest(
            "https://service.example/api/v2/settings/notification", NotificationManagerActivity.class.getSimpleName());
        NotificationRequestCallback callback = new NotificationRequestCallback(this);
        request.responseType = 2;
        request.callback = callback;
        RequestQueue.getInstance().add(request);
        // The master switch is checked only when all three push preferences are true, read from
        // preferences rather than the switches; email states do not affect it. For example, For
        // You and Promotions on with What's New off leaves it unchecked.
        binding.allSwitch.setChecked(((ApplicationPreferences) ApplicationPreferences.holder.getValue()).isForyouPush()
            && ((ApplicationPreferences) ApplicationPreferences.holder.getValue()).isWhatsnewPush()
            && ((ApplicationPreferences) ApplicationPreferences.holder.getValue()).isPromotionPush());
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigation goes through the back dispatcher so registered back callbacks run; the
            // super result is still returned for every item.
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call shows loading and sends one PUT with all three email switches; the reply, not the
     * local tap, decides the final switch states.
     */
    public final void syncNotificationSettings() {
        showLoading();
        // Each key comes from a string resource and maps to "1" or "0"; only What's New on, for
        // example, gives 0, 1, 0 for For You, What's New and Promotions.
        HashMap<String, String> map = MapsKt.hashMapOf(
            new Pair<>(getString(R.string.foryou_email_key),
                (binding.forYouEmailSwitch.isChecked() ? "1" : "0")),
            new Pair<>(getString(R.string.whatsnew_email_key),
                (binding.whatsNewEmailSwitch.isChecked() ? "1" : "0")),
            new Pair<>(getString(R.string.promotion_email_key),
                (binding.promotionsEmailSwitch.isChecked() ? "1" : "0"))
        );
        ApiRequest request = ApiClient.getInstance().newPutRequestWithParams(
            "https://service.example/api/v2/settings/notification", map,
            NotificationManagerActivity.class.getSimpleName());
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    hideLoading();
                    // The server's message is shown before settings are applied; if the message
                    // key is missing, getString throws JSONException, the settings below are
                    // skipped and the exception leaves through rethrow.
                    showRetryDialog(
                        response != null ? response.getString(
                            getString(R.string.message_key)) : "", getString(R.string.cancel),
                        true);
                    JSONObject settings = response == null ? null : response.optJSONObject(getString(R.string.settings_key));
                    if(settings != null){
                        // optBoolean gives false for a missing key or for a value that is neither
                        // a boolean nor the string true, so an incomplete settings object turns
                        // that switch off.
                        binding.forYouEmailSwitch.setChecked(settings.optBoolean(getString(R.string.foryou_email_key)));
                        binding.whatsNewEmailSwitch.setChecked(settings.optBoolean(getString(R.string.whatsnew_email_key)));
                        binding.promotionsEmailSwitch.setChecked(settings.optBoolean(getString(R.string.promotion_email_key)));
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void onError(ApiResponse response) throws JSONException {
                hideLoading();
                // A null response leaves both status and body null, so the message stays empty and
                // no form errors are built.
                final Integer statusCode = response == null ? null : response.statusCode;
                final String responseBody = response == null ? null : response.body;
                String message = "";
                FormErrors errors = null;
                JSONObject jsonObject = new JSONObject();
                if (responseBody != null) {
                    // A body that is not valid JSON gives an empty message; the ErrorEvent is still
                    // created.
                    try {
                        jsonObject = new JSONObject(responseBody);
                    } catch (JSONException e) {
                        jsonObject = new JSONObject();
                    }
                    message = jsonObject.optString("message");
                }
                // Only status 422 builds field errors; any other status, or none, passes errors as
                // null.
                if (statusCode != null && statusCode == 422) {
                    final JSONObject errorsObject = jsonObject.optJSONObject("errors");
                    final JSONArray nameArray = errorsObject == null ? null : errorsObject.optJSONArray(
                                                                               "name");
                    // Only the first message of each field's array is kept; a missing field or an
                    // empty array gives an empty string.
                    final String name = nameArray == null ? "" : nameArray.optString(0);
                    final JSONArray emailArray = errorsObject == null ? null : errorsObject.optJSONArray(
                                                                                 "email");
                    final String email = emailArray == null ? "" : emailArray.optString(0);
                    final JSONArray passwordArray = errorsObject == null ? null :
                                                    errorsObject.optJSONArray("password");
                    final String password = passwordArray == null ? "" :
                                            passwordArray.optString(0);
                    final JSONArray typeArray = errorsObject == null ? null :
                                                errorsObject.optJSONArray("type");
                    final String type = typeArray == null ? "" : typeArray.optString(0);
                    final JSONArray descriptionArray = errorsObject == null ? null : errorsObject.optJSONArray(
                                                                                      "description");
                    final String description = descriptionArray == null ? "" :
                                               descriptionArray.optString(0);
                    errors = new FormErrors(name, email, password, type, description);
                    message = jsonObject.optString("message");
                }
                // The instance is not stored here; building it with this activity, status, message
                // and errors is the final step for every failure.
                new ErrorEvent(NotificationManagerActivity.this, statusCode, message, errors);
            }

            // Lets checked exceptions pass through a method that does not declare them
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The cast to T is erased, so the original throwable is thrown unchanged; at the
                // call site T is inferred as RuntimeException, and the return type only lets
                // callers write throw, since the method never returns.
                throw (T) thrown;
            }
        };
        request.responseType = 2;
        request.callback = callback;
        // The queue sends the request later, so loading stays visible until onSuccess or onError
        // hides it.
        RequestQueue.getInstance().add(request);
    }
}
