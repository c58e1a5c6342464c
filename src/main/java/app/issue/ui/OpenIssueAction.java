/*
 * Runs as a Function0 callback that starts a plan subscription for the activity's current issue
 * from a PlanOffer.
 */
package app.issue.ui;

import app.magazine7.PlanOffer;
import com.belrinor.mundoplus.v2.issue.ui.IssueActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Subscribes this issue using the offer's top-level planId and productId.
 */
public final class OpenIssueAction extends Lambda implements Function0 {
    public final IssueActivity activity;
    public final PlanOffer issueInfo;

    @Override
    public Object invoke() {
        // The offer's planId and productId are passed as they are, with no empty-string fallback.
        // The issue id becomes text through String.valueOf.
        this.activity.subscribeToPlan(this.issueInfo.planId, String.valueOf(this.activity.issueId), this.issueInfo.productId);
        return Unit.INSTANCE;
    }

    public OpenIssueAction(IssueActivity issueActivity, PlanOffer planOffer) {
        super(0);
        this.activity = issueActivity;
        this.issueInfo = planOffer;
    }
}
