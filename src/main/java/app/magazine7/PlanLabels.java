/*
 * Holds a plan's identifiers and three display texts, all final and set once in the constructor.
 * The constructor rejects any null argument, so every field of a built instance is non-null. Being
 * Serializable, it can be stored inside serialized objects.
 */
package app.magazine7;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class PlanLabels implements Serializable {
    public final String planId;
    public final String productId;
    public final String primaryText;
    public final String secondaryText;
    public final String footerText;

    public PlanLabels(String plan_id, String product_id, String text1, String text2, String text3) {
        Intrinsics.checkNotNullParameter(plan_id, "plan_id");
        Intrinsics.checkNotNullParameter(product_id, "product_id");
        Intrinsics.checkNotNullParameter(text1, "text1");
        Intrinsics.checkNotNullParameter(text2, "text2");
        Intrinsics.checkNotNullParameter(text3, "text3");
        this.planId = plan_id;
        this.productId = product_id;
        this.primaryText = text1;
        this.secondaryText = text2;
        this.footerText = text3;
    }
}
