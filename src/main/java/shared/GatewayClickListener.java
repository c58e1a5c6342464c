package shared;

import android.view.View;

import app.gateway2.PaymentOption;
import payment.GatewayAdapter;

/**
 * Routes a tap on a payment option: a Play product is purchased by its product id; any other
 * option (QPay or a bank app) goes to onGatewayOptionSelected, which makes the order first when
 * there is none and then launches the option (QPay opens its option list).
 */
public final class GatewayClickListener implements View.OnClickListener {
    public final PaymentOption gateway;
    public final View view;
    public final GatewayAdapter.OnGatewayActionListener listener;

    public GatewayClickListener(PaymentOption gateway, View view, GatewayAdapter.OnGatewayActionListener listener) {
        this.gateway = gateway;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (gateway.productId != null && !gateway.productId.isEmpty()) {
            listener.onProductPurchase(gateway.productId);
        } else {
            listener.onGatewayOptionSelected(gateway.gateway, gateway.option);
        }
    }
}
