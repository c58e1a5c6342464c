package app.magazine7;

import java.io.Serializable;

import runtime.NullChecks;

/**
 * All five texts are required. text1 fills primaryText, text2 fills secondaryText and text3 fills
 * footerText.
 */
public final class PlanLabels implements Serializable {
    public final String planId;
    public final String productId;
    public final String primaryText;
    public final String secondaryText;
    public final String footerText;

    public PlanLabels(String plan_id, String product_id, String text1, String text2, String text3) {
        NullChecks.checkParameter(plan_id, "plan_id");
        NullChecks.checkParameter(product_id, "product_id");
        NullChecks.checkParameter(text1, "text1");
        NullChecks.checkParameter(text2, "text2");
        NullChecks.checkParameter(text3, "text3");
        this.planId = plan_id;
        this.productId = product_id;
        this.primaryText = text1;
        this.secondaryText = text2;
        this.footerText = text3;
    }
}
