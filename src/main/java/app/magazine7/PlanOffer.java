/*
 * Holds one plan offer: its plan and product identifiers, its titles, button and cancel texts, a
 * description and an optional PlanLabels. Every field is final and set once. The constructor
 * rejects null for each String argument but accepts null labels. Unlike PlanLabels, it does not
 * implement Serializable.
 */
package app.magazine7;

import kotlin.jvm.internal.Intrinsics;

public final class PlanOffer {
    public final String planId;
    public final String productId;
    public final String primaryTitle;
    public final String secondaryTitle;
    public final String subtitle;
    public final String buttonTitle;
    public final String cancelTitle;
    public final String description;
    public final PlanLabels labels;

    public PlanOffer(String plan_id, String product_id, String title1, String title2, String subtitle, String button_title, String cancel_title, String description, PlanLabels labels) {
        Intrinsics.checkNotNullParameter(plan_id, "plan_id");
        Intrinsics.checkNotNullParameter(product_id, "product_id");
        Intrinsics.checkNotNullParameter(title1, "title1");
        Intrinsics.checkNotNullParameter(title2, "title2");
        Intrinsics.checkNotNullParameter(subtitle, "subtitle");
        Intrinsics.checkNotNullParameter(button_title, "button_title");
        Intrinsics.checkNotNullParameter(cancel_title, "cancel_title");
        Intrinsics.checkNotNullParameter(description, "description");
        this.planId = plan_id;
        this.productId = product_id;
        this.primaryTitle = title1;
        this.secondaryTitle = title2;
        this.subtitle = subtitle;
        this.buttonTitle = button_title;
        this.cancelTitle = cancel_title;
        this.description = description;
        // labels is the only argument that is not checked, so code that reads an offer must allow
        // a null labels field.
        this.labels = labels;
    }

}
