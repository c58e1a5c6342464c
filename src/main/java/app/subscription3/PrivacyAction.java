/*
 * Runs as the privacy link's click action: it opens the privacy policy page in the activity
 * through openWebPage, using a localized title and a URL from a string resource.
 */
package app.subscription3;

import androidx.annotation.NonNull;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.subscription.ui.SubscriptionActivity;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class PrivacyAction extends Lambda implements kotlin.jvm.functions.Function0 {

    @NonNull
    public final SubscriptionActivity activity;

    @Override
    @NonNull
    public Object invoke() {
        SubscriptionActivity currentActivity = this.activity;
        String title = currentActivity.getString(R.string.privacy_policy);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.privacy_policy)");
        // "en" is the URL resource's only format argument, so the same English page opens whatever
        // the device language is.
        String url = this.activity.getString(R.string.privacy_policy_url, "en");
        Intrinsics.checkNotNullExpressionValue(url, "getString(\n             …privacy_policy_url, \"en\")");
        // The title and the URL are both checked non-null before they are passed on.
        SubscriptionActivity.openWebPage(currentActivity, title, url);
        return Unit.INSTANCE;
    }

    public PrivacyAction(@NonNull SubscriptionActivity activity) {
        super(0);
        this.activity = activity;
    }
}
