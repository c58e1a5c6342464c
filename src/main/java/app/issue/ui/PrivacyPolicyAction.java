/*
 * Runs as a Function0 callback that opens the privacy policy in the activity's web view. Its title
 * is the privacy_policy string, and its URL comes from a format resource.
 */
package app.issue.ui;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.v2.issue.ui.IssueActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyPolicyAction extends Lambda implements Function0 {
    public final IssueActivity activity;

    @Override
    public Object invoke() {
        IssueActivity issueActivity = this.activity;
        String string = issueActivity.getString(R.string.privacy_policy);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.privacy_policy)");
        // The privacy_policy_url format argument is fixed to "en", whatever the device locale.
        String string2 = this.activity.getString(R.string.privacy_policy_url, "en");
        Intrinsics.checkNotNullExpressionValue(string2, "getString(\n             …privacy_policy_url, \"en\")");
        // openWebView is static and receives the activity explicitly as its first argument.
        IssueActivity.openWebView(issueActivity, string, string2);
        return Unit.INSTANCE;
    }

    public PrivacyPolicyAction(IssueActivity issueActivity) {
        super(0);
        this.activity = issueActivity;
    }
}
