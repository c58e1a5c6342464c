/*
 * Builds the more-menu screen and routes its taps. onCreateView looks up each child view by id and
 * packs them into a FragmentMoreMenuBinding. onViewCreated then shows either the account row or
 * the sign-in entry from UserPrefs, fills in the name, account id and linked-account icons, points
 * the entries at onClick, logs a screen event and queues a notification request. onClick sends
 * each tapped id to an activity, or to notifyListener for entries that need a login. The binding
 * field is valid only between onCreateView and onDestroyView, and onAuthenticate repeats the same
 * refresh steps when an AuthenticationEvent arrives.
 */
package app.article;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.care.ui.CareActivity;
import com.belrinor.mundoplus.notification.ui.NotificationActivity;
import com.belrinor.mundoplus.profile.ui.AccountActivity;
import com.belrinor.mundoplus.promo.ui.PromoListActivity;
import com.belrinor.mundoplus.settings.ui.SettingsActivity;
import com.belrinor.mundoplus.subscription.ui.SubscriptionActivity;

import org.greenrobot.eventbus.Subscribe;

import app.account.UserPrefs;
import app.analytics.WriteEventLogTask;
import app.billing.ListenerFragment;
import app.databinding.FragmentMoreMenuBinding;
import app.holder.InstanceHolder;
import app.net.ApiClient;
import auth.AuthenticationEvent;
import queue.RequestQueue;
import org.greenrobot.eventbus.EventBus;
import request.ApiRequest;
import androidx.viewbinding.ViewBindings;

/**
 * Menu screen with account, subscription, promo, care, settings and notification entries. It
 * subscribes to EventBus so it can refresh when authentication changes.
 */
public final class MoreMenuFragment extends ListenerFragment implements View.OnClickListener {
    /**
     * Serves as the tag of the notification request built in onViewCreated and as the key cleared
     * through setFlag in onDestroyView.
     */
    public static final String TAG = MoreMenuFragment.class.getSimpleName();
    /**
     * Assigned in onCreateView and set to null in onDestroyView, so the methods that read it
     * (onViewCreated, the update methods and onAuthenticate) depend on the view being alive.
     */
    public FragmentMoreMenuBinding binding;

    public MoreMenuFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The isRegistered guard is needed because EventBus throws if the same subscriber
        // registers twice, and onViewCreated registers again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_menu, container, false);
        // Look up each child view; the first one that is missing is reported by its resource name.
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the missing
        // view's id, so the code after the block can name that view; reaching the return inside
        // the block means every view was found.
        missingId:
        {
            id = R.id.appleIcon;
            ImageView appleIcon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (appleIcon == null) break missingId;
            id = R.id.fbIcon;
            ImageView fbIcon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (fbIcon == null) break missingId;
            id = R.id.googleIcon;
            ImageView googleIcon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (googleIcon == null) break missingId;
            id = R.id.mAccount;
            FrameLayout mAccount = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (mAccount == null) break missingId;
            // The inflated root is itself the frame layout, so it is cast directly instead of
            // being looked up as a child.
            FrameLayout mFrameLayoutMore = (FrameLayout) view;
            id = R.id.mFrameLayoutNotification;
            FrameLayout mFrameLayoutNotification = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (mFrameLayoutNotification == null) break missingId;
            id = R.id.mSignIn;
            TextView mSignIn = (TextView) ViewBindings.findChildViewById(view, id);
            if (mSignIn == null) break missingId;
            id = R.id.mTextViewAccountId;
            TextView mTextViewAccountId = (TextView) ViewBindings.findChildViewById(view, id);
            if (mTextViewAccountId == null) break missingId;
            id = R.id.mTextViewCare;
            TextView mTextViewCare = (TextView) ViewBindings.findChildViewById(view, id);
            if (mTextViewCare == null) break missingId;
            id = R.id.mTextViewNotificationTitle;
            TextView mTextViewNotificationTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (mTextViewNotificationTitle == null) break missingId;
            id = R.id.mTextViewPromo;
            TextView mTextViewPromo = (TextView) ViewBindings.findChildViewById(view, id);
            if (mTextViewPromo == null) break missingId;
            id = R.id.mTextViewSavedTree;
            TextView mTextViewSavedTree = (TextView) ViewBindings.findChildViewById(view, id);
            if (mTextViewSavedTree == null) break missingId;
            id = R.id.mTextViewSettings;
            TextView mTextViewSettings = (TextView) ViewBindings.findChildViewById(view, id);
            if (mTextViewSettings == null) break missingId;
            id = R.id.mTextViewSubscription;
            TextView mTextViewSubscription = (TextView) ViewBindings.findChildViewById(view, id);
            if (mTextViewSubscription == null) break missingId;
            id = R.id.twitterIcon;
            ImageView twitterIcon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (twitterIcon == null) break missingId;
            id = R.id.userNameTextview;
            TextView userNameTextview = (TextView) ViewBindings.findChildViewById(view, id);
            if (userNameTextview == null) break missingId;
            id = R.id.belrinorIcon;
            ImageView belrinorIcon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (belrinorIcon == null) break missingId;

            // The root is passed twice, once as the binding's root and once as its
            // mFrameLayoutMore field, so both refer to the same view.
            binding = new FragmentMoreMenuBinding(mFrameLayoutMore, appleIcon, fbIcon, googleIcon, mAccount,
                    mFrameLayoutMore, mFrameLayoutNotification, mSignIn, mTextViewAccountId, mTextViewCare,
                    mTextViewNotificationTitle, mTextViewPromo, mTextViewSavedTree, mTextViewSettings,
                    mTextViewSubscription, twitterIcon, userNameTextview, belrinorIcon);
            return mFrameLayoutMore;
        }
        // Only reached through a break, so getResourceName resolves the id of the first view that
        // could not be found, e.g. the icon id if appleIcon is absent.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // onDestroyView unregisters, but onCreate does not run again when only the view is
        // recreated, so registration is repeated here for the new view.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Exactly one of the account row and the sign-in entry is shown; onAuthenticate applies
        // the same rule when the login state changes.
        if (((UserPrefs) UserPrefs.Companion.requireInstance()).isLogged()) {
            binding.mAccount.setVisibility(View.VISIBLE);
            binding.mSignIn.setVisibility(View.GONE);
        } else {
            binding.mAccount.setVisibility(View.GONE);
            binding.mSignIn.setVisibility(View.VISIBLE);
        }

        updateAccountInfo();

        binding.mSignIn.setOnClickListener(this);
        binding.mTextViewSubscription.setOnClickListener(this);
        binding.mTextViewSettings.setOnClickListener(this);
        binding.mAccount.setOnClickListener(this);
        binding.mTextViewPromo.setOnClickListener(this);
        binding.mTextViewCare.setOnClickListener(this);
        // The root gets a listener too, and onClick has an empty branch for its id, so taps on the
        // root land in onClick and do nothing else.
        binding.mFrameLayoutMore.setOnClickListener(this);
        binding.mFrameLayoutNotification.setOnClickListener(this);

        // Show the icons of the linked accounts.
        updateMenuVisibility();

        // Log event
        final Context context = getContext();
        // getContext can be null when the fragment is detached; the event is then not logged.
        if (context != null) {
            String event = getString(R.string.more_menu_key);
            // The event name comes from a string resource, and the task runs with an empty
            // argument array.
            new WriteEventLogTask(context, event).execute(new String[0]);
        }

        // The request carries TAG so it can be tied to this fragment, and the handler holds a
        // reference to this fragment for the response.
        ApiRequest request = ApiClient.getInstance().newPostRequest("https://newsapp.example/api/notifications", MoreMenuFragment.TAG);
        NotificationResponseHandler handler = new NotificationResponseHandler(this);
        request.responseType = 2;
        request.callback = handler;
        RequestQueue.getInstance().add(request);
    }

    /**
     * Each of the five icons is shown only when its account is linked in UserPrefs; GONE rather
     * than INVISIBLE removes hidden icons from the layout.
     */
    public final void updateMenuVisibility() {
        InstanceHolder holder = UserPrefs.Companion;
        UserPrefs prefs = (UserPrefs) holder.requireInstance();
        binding.googleIcon.setVisibility(prefs.isGoogleLinked() ? View.VISIBLE : View.GONE);
        binding.belrinorIcon.setVisibility(prefs.isBelrinorLinked() ? View.VISIBLE : View.GONE);
        binding.fbIcon.setVisibility(prefs.isFacebookLinked() ? View.VISIBLE : View.GONE);
        binding.appleIcon.setVisibility(prefs.isAppleLinked() ? View.VISIBLE : View.GONE);
        binding.twitterIcon.setVisibility(prefs.isTwitterLinked() ? View.VISIBLE : View.GONE);
    }


    public final void updateAccountInfo() {

        InstanceHolder holder = UserPrefs.Companion;
        UserPrefs prefs = (UserPrefs) holder.requireInstance();
        // The name is shown only when it is non-empty and not the literal text "null"; a stored
        // name "null" hides the text view just as an empty name does.
        if (prefs.getName().length() > 0 && !prefs.getName().equals("null")) {
            binding.userNameTextview.setVisibility(View.VISIBLE);
            binding.userNameTextview.setText(((UserPrefs) holder.requireInstance()).getName());
        } else {
            binding.userNameTextview.setVisibility(View.GONE);
        }

        String id = String.valueOf(((UserPrefs) holder.requireInstance()).getId());
        // The id is formatted into the account_id string resource as its single argument.
        binding.mTextViewAccountId.setText(getString(R.string.account_id, id));
    }

    @Override
    public void onDestroyView() {
        // Unregistering here, not in onDestroy, stops onAuthenticate from touching the binding
        // after it is cleared below.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        // Clears the flag kept under this fragment's TAG, the same key used for the notification
        // request.
        ApiClient.getInstance().setFlag(TAG, Boolean.FALSE);
        super.onDestroyView();
        // Cleared after super.onDestroyView so the fragment does not keep the destroyed views
        // alive.
        binding = null;
    }

    @Override
    public void onClick(View v) {

        // A null view gives a null id, and since every branch checks id != null, nothing happens
        // for it.
        final Integer id = (v != null) ? v.getId() : null;
        Intent intent;
        if (id != null && id == R.id.mSignIn) {
            openAccountOrSignIn();
        } else if (id != null && id == R.id.mTextViewSubscription) {
            InstanceHolder holder = UserPrefs.Companion;
            // Subscription, promo and account entries need a logged-in user; otherwise
            // notifyListener is called instead of opening a screen.
            if (((UserPrefs) holder.requireInstance()).isLogged()) {
                intent = new Intent(getContext(), SubscriptionActivity.class);
                startActivity(intent);
            } else
                notifyListener();
        } else if (id != null && id == R.id.mTextViewSettings) {
            intent = new Intent(getContext(), SettingsActivity.class);
            startActivity(intent);
        } else if (id != null && id == R.id.mImageViewFacebook) {
            // Each social entry opens its URL from a string resource in an external viewer;
            // FLAG_ACTIVITY_NEW_TASK starts that viewer in its own task.
            String url = getString(R.string.facebook_url);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (id != null && id == R.id.mImageViewTwitter) {
            String url = getString(R.string.twitter_url);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (id != null && id == R.id.mImageViewInstagram) {
            String url = getString(R.string.instagram_url);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (id != null && id == R.id.mAccount) {
            openAccountOrSignIn();
        } else if (id != null && id == R.id.mTextViewPromo) {
            InstanceHolder holder = UserPrefs.Companion;
            if (((UserPrefs) holder.requireInstance()).isLogged()) {
                intent = new Intent(getContext(), PromoListActivity.class);
                startActivity(intent);
            } else
                notifyListener();
        } else if (id != null && id == R.id.mTextViewCare) {
            intent = new Intent(getContext(), CareActivity.class);
            startActivity(intent);
        } else if (id != null && id == R.id.mFrameLayoutMore) {
            // Do nothing
        } else if (id != null && id == R.id.mFrameLayoutNotification) {
            intent = new Intent(getContext(), NotificationActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Shared by the sign-in entry and the account row, so both behave alike: account screen when
     * logged in, notifyListener otherwise.
     */
    public final void openAccountOrSignIn() {
        InstanceHolder holder = UserPrefs.Companion;
        if (((UserPrefs) holder.requireInstance()).isLogged()) {
            final Intent intent = new Intent(getContext(), AccountActivity.class);
            // The request code lets onActivityResult recognize the return from the account screen.
            startActivityForResult(intent, 9689);
        } else {
            notifyListener();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the account screen's result triggers a refresh, and it re-reads only the
        // linked-account icons, not the name or id.
        if (requestCode == 9689) {
            updateMenuVisibility();
        }
    }

    @Subscribe
    public final void onAuthenticate(@NonNull AuthenticationEvent authenticate) {
        // Reads isLogged again so the account row and sign-in entry follow the new state, then
        // refreshes the text and icons as onViewCreated does.
        binding.mAccount.setVisibility(((UserPrefs) UserPrefs.Companion.requireInstance()).isLogged() ? View.VISIBLE : View.GONE);
        binding.mSignIn.setVisibility(((UserPrefs) UserPrefs.Companion.requireInstance()).isLogged() ? View.GONE : View.VISIBLE);

        updateAccountInfo();

        updateMenuVisibility();
    }
}
