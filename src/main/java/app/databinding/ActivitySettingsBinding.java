/*
 * Holds the settings screen's views as final fields, each set once in the constructor with no
 * lookup. Four of the fields are aliases that the constructor points at views it already stores
 * under their own names. Either name therefore reaches the same object, and passing a different
 * view for one argument changes both names. Callers read whichever name they were written against.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.rm.rmswitch.RMSwitch;

/**
 * Views of activity_settings, built by hand in SettingsActivity.onCreate. The root is passed
 * twice: as the root and as mCoordinatorLayout, the view snackbars attach to.
 */
public final class ActivitySettingsBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final CoordinatorLayout mCoordinatorLayout;
    @NonNull
    public final LinearLayout mEmail;
    @NonNull
    public final LinearLayout mLanguage;
    @NonNull
    public final LinearLayout mLinearLayoutNotification;
    @NonNull
    public final LinearLayout mPushNotification;
    @NonNull
    public final RMSwitch mRMSwitchEmail;
    @NonNull
    public final RMSwitch mRMSwitchSuggested;
    @NonNull
    public final RMSwitch mRMSwitchWifi;
    @NonNull
    public final TextView mTextViewDownloadSize;
    @NonNull
    public final TextView mTextViewLanguage;
    @NonNull
    public final TextView mTextViewSelectedLanguage;
    @NonNull
    public final LinearLayout mWifi;
    /**
     * The rows under the names SettingsClickListener reads: a tap on a switch clicks its row
     * (mWifi, mEmail, mPushNotification), whose handler in SettingsActivity does the toggling.
     */
    @NonNull
    public final LinearLayout firstToggle;
    @NonNull
    public final LinearLayout secondToggle;
    @NonNull
    public final LinearLayout thirdToggle;
    /** mRMSwitchEmail under the name SettingsRequestCallback reads. */
    @NonNull
    public final RMSwitch emailNotificationCheckBox;

    /**
     * Most parameters share the types LinearLayout or RMSwitch, so swapping two of them, for
     * example mEmail and mWifi, still compiles but changes which row SettingsClickListener and
     * SettingsActivity treat as which.
     */
    public ActivitySettingsBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull CoordinatorLayout mCoordinatorLayout,
            @NonNull LinearLayout mEmail,
            @NonNull LinearLayout mLanguage,
            @NonNull LinearLayout mLinearLayoutNotification,
            @NonNull LinearLayout mPushNotification,
            @NonNull RMSwitch mRMSwitchEmail,
            @NonNull RMSwitch mRMSwitchSuggested,
            @NonNull RMSwitch mRMSwitchWifi,
            @NonNull TextView mTextViewDownloadSize,
            @NonNull TextView mTextViewLanguage,
            @NonNull TextView mTextViewSelectedLanguage,
            @NonNull LinearLayout mWifi) {
        // androidx @NonNull is only an annotation here. Nothing checks the arguments at run time,
        // so whatever is passed is stored as is.
        this.rootLayout = rootLayout;
        this.mCoordinatorLayout = mCoordinatorLayout;
        this.mEmail = mEmail;
        this.mLanguage = mLanguage;
        this.mLinearLayoutNotification = mLinearLayoutNotification;
        this.mPushNotification = mPushNotification;
        this.mRMSwitchEmail = mRMSwitchEmail;
        this.mRMSwitchSuggested = mRMSwitchSuggested;
        this.mRMSwitchWifi = mRMSwitchWifi;
        this.mTextViewDownloadSize = mTextViewDownloadSize;
        this.mTextViewLanguage = mTextViewLanguage;
        this.mTextViewSelectedLanguage = mTextViewSelectedLanguage;
        this.mWifi = mWifi;
        // The aliases are assigned from the parameters, so firstToggle == mWifi, secondToggle ==
        // mEmail, thirdToggle == mPushNotification and emailNotificationCheckBox == mRMSwitchEmail
        // by identity.
        this.firstToggle = mWifi;
        this.secondToggle = mEmail;
        this.thirdToggle = mPushNotification;
        this.emailNotificationCheckBox = mRMSwitchEmail;
    }
}
