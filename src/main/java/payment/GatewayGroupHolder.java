/*
 * Row holder for a PaymentGroup item that keeps its payment options and adapter.
 */
package payment;

import android.view.View;

import app.feed2.BaseEventHolder;

import app.gateway2.PaymentGroup;

import app.gateway2.PaymentOption;

import java.util.ArrayList;

public final class GatewayGroupHolder extends BaseEventHolder<PaymentGroup> {
    public GatewayAdapter adapter;
    public ArrayList<PaymentOption> gateways;
    public final View itemView;

    public GatewayGroupHolder(View view) {
        super(view);
        this.itemView = view;
        // gateways starts as an empty list, not null, while adapter stays null until set.
        this.gateways = new ArrayList<>();
    }
}
