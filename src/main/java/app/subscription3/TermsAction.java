/*
 * Runs as the terms link's click action: it opens the terms-of-service page through openWebPage,
 * using a localized title and a URL built from a string resource.
 */
package app.subscription3;

import androidx.annotation.NonNull;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.subscription.ui.SubscriptionActivity;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class TermsAction extends Lambda implements kotlin.jvm.functions.Function0 {

    @NonNull
    public final SubscriptionActivity activity;

    @Override
    @NonNull
    public Object invoke() {
        SubscriptionActivity currentActivity = this.activity;
        String title = currentActivity.getString(R.string.terms_of_service);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.terms_of_service)");
        // "en" is the URL resource's only format argument, so the page language does not follow
        // the device locale.
        String url = this.activity.getString(R.string.terms_of_service_url, "en");
        Intrinsics.checkNotNullExpressionValue(url, "getString(\n             …                        )");
        // The title and the URL are both checked non-null before the page is opened.
        SubscriptionActivity.openWebPage(currentActivity, title, url);
        return Unit.INSTANCE;
    }

    public TermsAction(@NonNull SubscriptionActivity activity) {
        super(0);
        this.activity = activity;
    }
}
