/*
 * Runs as a Function0 callback that reloads the issue through IssueActivity.refreshIssue.
 * SubscribeCallback uses it as the success dialog's button action.
 */
package app.issue.ui;

import com.belrinor.mundoplus.v2.issue.ui.IssueActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RetryLoadAction extends Lambda implements Function0 {
    public final IssueActivity activity;

    @Override
    public Object invoke() {
        // The static form takes the activity first, followed by two false flags and 3, all passed
        // unchanged.
        IssueActivity.refreshIssue(this.activity, false, false, 3);
        return Unit.INSTANCE;
    }

    public RetryLoadAction(IssueActivity issueActivity) {
        super(0);
        this.activity = issueActivity;
    }
}
