/*
 * Holds one titled group of payment options with an icon string. The constructor rejects null for
 * the title, the icon or the list, and keeps the given list itself rather than a copy.
 */
package app.gateway2;

import java.util.ArrayList;

public final class PaymentGroup {
    public final String title;
    public final String icon;
    public final ArrayList<PaymentOption> gateways;

    public PaymentGroup(String title, String icon, ArrayList<PaymentOption> gateways) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(icon, "icon");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gateways, "gateways");
        this.title = title;
        this.icon = icon;
        this.gateways = gateways;
    }
}
