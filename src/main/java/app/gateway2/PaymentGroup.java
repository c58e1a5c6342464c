package app.gateway2;

import java.util.ArrayList;

/**
 * A titled group of payment options. The gateways list is kept as passed, not copied.
 */
public final class PaymentGroup {
    public final String title;
    public final String icon;
    public final ArrayList<PaymentOption> gateways;

    public PaymentGroup(String title, String icon, ArrayList<PaymentOption> gateways) {
        r4.d_2.m(title, "title");
        r4.d_2.m(icon, "icon");
        r4.d_2.m(gateways, "gateways");
        this.title = title;
        this.icon = icon;
        this.gateways = gateways;
    }
}
