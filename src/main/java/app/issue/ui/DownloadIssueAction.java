/*
 * Runs as a Function0 callback that starts a plan subscription for the activity's current issue.
 * It takes the plan and product ids from the offer's nested labels rather than its top-level
 * fields. A null labels object or a null id becomes an empty string.
 */
package app.issue.ui;

import app.magazine7.PlanLabels;
import app.magazine7.PlanOffer;
import com.belrinor.mundoplus.v2.issue.ui.IssueActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DownloadIssueAction extends Lambda implements Function0 {
    public final IssueActivity activity;
    public final PlanOffer issueInfo;

    @Override
    public Object invoke() {
        IssueActivity issueActivity = this.activity;
        PlanLabels labels = this.issueInfo.labels;
        String str = "";
        // The assignment inside the condition picks up labels.planId. If labels or planId is null,
        // str resets to "".
        if (labels == null || (str = labels.planId) == null) {
            str = "";
        }
        // The issue id goes as text, e.g. 2 becomes "2".
        String valueOf = String.valueOf(this.activity.issueId);
        PlanLabels labels2 = this.issueInfo.labels;
        String str2 = "";
        // If labels is null, the product id is passed as "". For example, a null labels object
        // with issue 7 gives subscribeToPlan("", "7", "").
        if (labels2 != null) {
            String productId = labels2.productId;
            if (productId != null) {
                str2 = productId;
            }
        }
        issueActivity.subscribeToPlan(str, valueOf, str2);
        return Unit.INSTANCE;
    }

    public DownloadIssueAction(IssueActivity issueActivity, PlanOffer planOffer) {
        super(0);
        this.activity = issueActivity;
        this.issueInfo = planOffer;
    }
}
