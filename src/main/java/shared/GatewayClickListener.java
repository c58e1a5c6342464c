package shared;

import android.view.View;

import com.belrinor.mundoplus.R;

import app.gateway2.PaymentOption;
import payment.GatewayAdapter;

/**
 * Routes a tap on a payment option: a Play product is purchased by its product id, QPay opens its
 * option list, any other gateway (a bank) is launched with its option.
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
        } else if (StringMatcher.matches(view, R.string.qpay_key, gateway.gateway)) {
            listener.onGatewayOptionChanged(gateway.gateway, gateway.option);
        } else {
            listener.onGatewayOptionSelected(gateway.gateway, gateway.option);
        }
    }
}
