/*
 * Runs as a Kotlin Function0 callback. When the offer's cancelTitle matches the localized "buy"
 * string, it starts a plan subscription for the activity's current issue using the offer's planId
 * and productId.
 */
package app.issue.ui;

import app.magazine7.PlanOffer;
import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.v2.issue.ui.IssueActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BuyIssueAction extends Lambda implements Function0 {
    public final IssueActivity activity;
    public final PlanOffer issueInfo;

    @Override
    public Object invoke() {
        // areEqual is null-safe. A null or different cancelTitle skips the subscription, and the
        // callback returns Unit without doing anything.
        if (Intrinsics.areEqual(this.issueInfo.cancelTitle, this.activity.getString(R.string.buy))) {
            this.activity.subscribeToPlan(this.issueInfo.planId, String.valueOf(this.activity.issueId), this.issueInfo.productId);
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    public BuyIssueAction(PlanOffer planOffer, IssueActivity issueActivity) {
        super(0);
        this.issueInfo = planOffer;
        this.activity = issueActivity;
    }
}
