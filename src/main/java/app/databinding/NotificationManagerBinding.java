/*
 * Holds the notification settings screen. For each of for-you, what's-new and promotions there is
 * a row and an RMSwitch, one pair for push and one for e-mail, plus an "all" row and switch. The
 * constructor takes the sixteen found views and then fills two sets of alias fields from them, the
 * numbered toggles and the e-mail check boxes. Different listeners can then reach the same views
 * under the names they use. No view is looked up here, and each alias refers to the same object as
 * its original field.
 */
package app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.rm.rmswitch.RMSwitch;

/**
 * Views of activity_notification_manager, built by hand in NotificationManagerActivity.onCreate.
 * The root is passed twice: as the root and as mCoordinatorLayout.
 */
public final class NotificationManagerBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final CoordinatorLayout mCoordinatorLayout;
    @NonNull
    public final LinearLayout forYouEmailLayout;
    @NonNull
    public final LinearLayout forYouPushLayout;
    @NonNull
    public final LinearLayout promotionsEmailLayout;
    @NonNull
    public final LinearLayout promotionsPushLayout;
    @NonNull
    public final LinearLayout whatsNewEmailLayout;
    @NonNull
    public final LinearLayout whatsNewPushLayout;
    @NonNull
    public final LinearLayout allLayout;
    @NonNull
    public final RMSwitch allSwitch;
    @NonNull
    public final RMSwitch forYouEmailSwitch;
    @NonNull
    public final RMSwitch forYouPushSwitch;
    @NonNull
    public final RMSwitch promotionsEmailSwitch;
    @NonNull
    public final RMSwitch promotionsPushSwitch;
    @NonNull
    public final RMSwitch whatsNewEmailSwitch;
    @NonNull
    public final RMSwitch whatsNewPushSwitch;
    /**
     * The rows under the names NotificationClickListener reads, in the order the activity hands
     * out its indexes: a tap on a switch clicks its row, whose handler does the toggling.
     */
    @NonNull
    public final LinearLayout firstToggle;
    @NonNull
    public final LinearLayout secondToggle;
    @NonNull
    public final LinearLayout thirdToggle;
    @NonNull
    public final LinearLayout fourthToggle;
    @NonNull
    public final LinearLayout fifthToggle;
    @NonNull
    public final LinearLayout sixthToggle;
    @NonNull
    public final LinearLayout seventhToggle;
    /** The e-mail switches under the names NotificationRequestCallback reads. */
    @NonNull
    public final RMSwitch forYouEmailCheckBox;
    @NonNull
    public final RMSwitch whatsNewEmailCheckBox;
    @NonNull
    public final RMSwitch promotionEmailCheckBox;
    @NonNull
    public final RMSwitch allEmailCheckBox;

    /**
     * The parameters list e-mail before push for each topic, which is not the toggle order below.
     * Because of that, the aliases are assigned by name rather than by position.
     */
    public NotificationManagerBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull CoordinatorLayout mCoordinatorLayout,
            @NonNull LinearLayout forYouEmailLayout,
            @NonNull LinearLayout forYouPushLayout,
            @NonNull LinearLayout promotionsEmailLayout,
            @NonNull LinearLayout promotionsPushLayout,
            @NonNull LinearLayout whatsNewEmailLayout,
            @NonNull LinearLayout whatsNewPushLayout,
            @NonNull LinearLayout allLayout,
            @NonNull RMSwitch allSwitch,
            @NonNull RMSwitch forYouEmailSwitch,
            @NonNull RMSwitch forYouPushSwitch,
            @NonNull RMSwitch promotionsEmailSwitch,
            @NonNull RMSwitch promotionsPushSwitch,
            @NonNull RMSwitch whatsNewEmailSwitch,
            @NonNull RMSwitch whatsNewPushSwitch) {
        this.rootLayout = rootLayout;
        this.mCoordinatorLayout = mCoordinatorLayout;
        this.forYouEmailLayout = forYouEmailLayout;
        this.forYouPushLayout = forYouPushLayout;
        this.promotionsEmailLayout = promotionsEmailLayout;
        this.promotionsPushLayout = promotionsPushLayout;
        this.whatsNewEmailLayout = whatsNewEmailLayout;
        this.whatsNewPushLayout = whatsNewPushLayout;
        this.allLayout = allLayout;
        this.allSwitch = allSwitch;
        this.forYouEmailSwitch = forYouEmailSwitch;
        this.forYouPushSwitch = forYouPushSwitch;
        this.promotionsEmailSwitch = promotionsEmailSwitch;
        this.promotionsPushSwitch = promotionsPushSwitch;
        this.whatsNewEmailSwitch = whatsNewEmailSwitch;
        this.whatsNewPushSwitch = whatsNewPushSwitch;
        // The toggle order is for-you, then what's-new, then promotions, with push before e-mail
        // for each, and all last. For example, firstToggle is forYouPushLayout, sixthToggle is
        // promotionsEmailLayout and seventhToggle is allLayout. Reordering these lines changes
        // which row each index reaches.
        this.firstToggle = forYouPushLayout;
        this.secondToggle = forYouEmailLayout;
        this.thirdToggle = whatsNewPushLayout;
        this.fourthToggle = whatsNewEmailLayout;
        this.fifthToggle = promotionsPushLayout;
        this.sixthToggle = promotionsEmailLayout;
        this.seventhToggle = allLayout;
        // Only the three e-mail switches and allSwitch get check-box names. The three push
        // switches have no alias here.
        this.forYouEmailCheckBox = forYouEmailSwitch;
        this.whatsNewEmailCheckBox = whatsNewEmailSwitch;
        // The alias uses the singular "promotion" while the switch name uses "promotions"; both
        // refer to promotionsEmailSwitch.
        this.promotionEmailCheckBox = promotionsEmailSwitch;
        // There is only one "all" switch, so allEmailCheckBox and allSwitch are the same view.
        this.allEmailCheckBox = allSwitch;
    }
}
