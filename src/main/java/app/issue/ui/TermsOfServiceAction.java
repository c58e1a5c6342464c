/*
 * Runs as a Function0 callback that opens the terms of service in the activity's web view. Its
 * title is the terms_of_service string, and its URL comes from a format resource.
 */
package app.issue.ui;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.v2.issue.ui.IssueActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TermsOfServiceAction extends Lambda implements Function0 {
    public final IssueActivity activity;

    @Override
    public Object invoke() {
        IssueActivity issueActivity = this.activity;
        String string = issueActivity.getString(R.string.terms_of_service);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.terms_of_service)");
        // The URL format's argument is always "en", regardless of the device language.
        String string2 = this.activity.getString(R.string.terms_of_service_url, "en");
        Intrinsics.checkNotNullExpressionValue(string2, "getString(\n             …                        )");
        // The static openWebView is given the activity explicitly, followed by the title and URL.
        IssueActivity.openWebView(issueActivity, string, string2);
        return Unit.INSTANCE;
    }

    public TermsOfServiceAction(IssueActivity issueActivity) {
        super(0);
        this.activity = issueActivity;
    }
}
