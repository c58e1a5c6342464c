/*
 * Maps the three gateway callbacks to three event types, so EventBus subscribers can tell them
 * apart by class. A selection posts StringPair(gateway, option), a purchase posts
 * Subtitle(productId), and a change posts Hint(gateway, option).
 */
package payment;

import java.util.Objects;

import app.ui.model.Hint;

import app.ui.model.StringPair;

import app.ui.model.Subtitle;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

import kotlin.Unit;

/**
 * Turns each gateway callback into an event object passed to EventBus.getDefault().post. The owner is only
 * null-checked, so a null owner throws NullPointerException on the first callback.
 */
public final class GatewayActionHandler implements GatewayAdapter.OnGatewayActionListener {
    public final GatewayGroupHolder owner;

    @Override
    public final Unit onGatewayOptionSelected(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "gateway");
        Intrinsics.checkNotNullParameter(str2, "option");
        GatewayGroupHolder owner = this.owner;
        Objects.requireNonNull(owner);
        // These repeat the checks just above and cannot fail once those have passed.
        Intrinsics.checkNotNullParameter(str, "gateway");
        Intrinsics.checkNotNullParameter(str2, "option");
        // For example, selecting option "monthly" of gateway "g1" posts StringPair("g1",
        // "monthly").
        EventBus.getDefault().post(new StringPair(str, str2));
        return Unit.INSTANCE;
    }

    @Override
    public final Unit onProductPurchase(String str) {
        Intrinsics.checkNotNullParameter(str, "product_id");
        GatewayGroupHolder owner = this.owner;
        Objects.requireNonNull(owner);
        Intrinsics.checkNotNullParameter(str, "product_id");
        // Only the product id is posted; no gateway goes with a purchase event.
        EventBus.getDefault().post(new Subtitle(str));
        return Unit.INSTANCE;
    }

    @Override
    public final Unit onGatewayOptionChanged(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "gateway");
        Intrinsics.checkNotNullParameter(str2, "option");
        GatewayGroupHolder owner = this.owner;
        Objects.requireNonNull(owner);
        Intrinsics.checkNotNullParameter(str, "gateway");
        Intrinsics.checkNotNullParameter(str2, "option");
        // Same arguments as a selection, but wrapped in Hint, so subscribers to StringPair do not
        // receive changes.
        EventBus.getDefault().post(new Hint(str, str2));
        return Unit.INSTANCE;
    }

    public GatewayActionHandler(GatewayGroupHolder gatewayGroupHolder) {
        this.owner = gatewayGroupHolder;
    }
}
