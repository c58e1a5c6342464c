package app.subscription3;

import androidx.annotation.NonNull;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.subscription.ui.SubscriptionActivity;

import app.kotlin.lambda.LambdaBase;

import kotlin.jvm.internal.Intrinsics;
import yh.k_2;

/**
 * Opens the privacy policy in the activity's web page screen, titled with the localized privacy
 * policy string.
 */
public final class PrivacyAction extends LambdaBase implements hi.a_2 {

    @NonNull
    public final SubscriptionActivity activity;

    @Override
    @NonNull
    public Object a() {
        SubscriptionActivity currentActivity = this.activity;
        String title = currentActivity.getString(R.string.privacy_policy);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.privacy_policy)");
        // The URL resource is always formatted with "en", whatever the device language.
        String url = this.activity.getString(R.string.privacy_policy_url, "en");
        Intrinsics.checkNotNullExpressionValue(url, "getString(\n             …privacy_policy_url, \"en\")");
        SubscriptionActivity.openWebPage(currentActivity, title, url);
        return k_2.a;
    }

    public PrivacyAction(@NonNull SubscriptionActivity activity) {
        super(0);
        this.activity = activity;
    }
}
