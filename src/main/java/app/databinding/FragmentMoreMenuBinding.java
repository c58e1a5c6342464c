/*
 * Collects the views of the "more" menu: the account row, the sign-in and user name texts, the
 * social icons, the notification row, and the settings, promo, subscription and care entries. The
 * constructor stores what the caller passes, except body, which it finds itself inside the
 * notification row. That row therefore has to be passed in already holding its children. All
 * fields are final and set once.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrinor.mundoplus.R;

/**
 * Views of fragment_more_menu, built by hand in MoreMenuFragment.onCreateView. The root is passed
 * twice: as the root and as mFrameLayoutMore.
 */
public final class FragmentMoreMenuBinding {
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final ImageView appleIcon;
    @NonNull
    public final ImageView fbIcon;
    @NonNull
    public final ImageView googleIcon;
    @NonNull
    public final FrameLayout mAccount;
    @NonNull
    public final FrameLayout mFrameLayoutMore;
    @NonNull
    public final FrameLayout mFrameLayoutNotification;
    @NonNull
    public final TextView mSignIn;
    @NonNull
    public final TextView mTextViewAccountId;
    @NonNull
    public final TextView mTextViewCare;
    @NonNull
    public final TextView mTextViewNotificationTitle;
    /** mTextViewNotificationBody, under the row's title, where NotificationResponseHandler shows the latest notification's body. */
    @NonNull
    public final TextView body;
    @NonNull
    public final TextView mTextViewPromo;
    @NonNull
    public final TextView mTextViewSavedTree;
    @NonNull
    public final TextView mTextViewSettings;
    @NonNull
    public final TextView mTextViewSubscription;
    @NonNull
    public final ImageView twitterIcon;
    @NonNull
    public final TextView userNameTextview;
    @NonNull
    public final ImageView belrinorIcon;

    /**
     * There is no parameter for the notification body, because body is derived rather than passed.
     * That leaves eighteen parameters for nineteen fields.
     */
    public FragmentMoreMenuBinding(
            @NonNull FrameLayout rootLayout,
            @NonNull ImageView appleIcon,
            @NonNull ImageView fbIcon,
            @NonNull ImageView googleIcon,
            @NonNull FrameLayout mAccount,
            @NonNull FrameLayout mFrameLayoutMore,
            @NonNull FrameLayout mFrameLayoutNotification,
            @NonNull TextView mSignIn,
            @NonNull TextView mTextViewAccountId,
            @NonNull TextView mTextViewCare,
            @NonNull TextView mTextViewNotificationTitle,
            @NonNull TextView mTextViewPromo,
            @NonNull TextView mTextViewSavedTree,
            @NonNull TextView mTextViewSettings,
            @NonNull TextView mTextViewSubscription,
            @NonNull ImageView twitterIcon,
            @NonNull TextView userNameTextview,
            @NonNull ImageView belrinorIcon) {
        this.rootLayout = rootLayout;
        this.appleIcon = appleIcon;
        this.fbIcon = fbIcon;
        this.googleIcon = googleIcon;
        this.mAccount = mAccount;
        this.mFrameLayoutMore = mFrameLayoutMore;
        this.mFrameLayoutNotification = mFrameLayoutNotification;
        this.mSignIn = mSignIn;
        this.mTextViewAccountId = mTextViewAccountId;
        this.mTextViewCare = mTextViewCare;
        this.mTextViewNotificationTitle = mTextViewNotificationTitle;
        // The search covers only the mFrameLayoutNotification parameter, not the whole root, so
        // the body text must sit inside that row. If the id is absent there, findViewById returns
        // null, and that null is stored despite @NonNull. The lookup uses the parameter, so it
        // does not depend on where the field assignment appears in this constructor.
        this.body = mFrameLayoutNotification.findViewById(R.id.mTextViewNotificationBody);
        this.mTextViewPromo = mTextViewPromo;
        this.mTextViewSavedTree = mTextViewSavedTree;
        this.mTextViewSettings = mTextViewSettings;
        this.mTextViewSubscription = mTextViewSubscription;
        this.twitterIcon = twitterIcon;
        this.userNameTextview = userNameTextview;
        this.belrinorIcon = belrinorIcon;
    }
}
