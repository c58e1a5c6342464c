package payment;

import java.util.Objects;

import app.ui.model.Hint;

import app.ui.model.StringPair;

import app.ui.model.Subtitle;

import kotlin.jvm.internal.Intrinsics;

import uj.b_2;

import yh.k_2;

/**
 * Turns each gateway callback into an event object passed to b_2.b().g. The owner is only
 * null-checked, so a null owner throws NullPointerException on the first callback.
 */
public final class GatewayActionHandler implements GatewayAdapter.OnGatewayActionListener {
    public final GatewayGroupHolder owner;

    @Override
    public final k_2 onGatewayOptionSelected(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "gateway");
        Intrinsics.checkNotNullParameter(str2, "option");
        GatewayGroupHolder owner = this.owner;
        Objects.requireNonNull(owner);
        Intrinsics.checkNotNullParameter(str, "gateway");
        Intrinsics.checkNotNullParameter(str2, "option");
        b_2.b().g(new StringPair(str, str2));
        return k_2.a;
    }

    @Override
    public final k_2 onProductPurchase(String str) {
        Intrinsics.checkNotNullParameter(str, "product_id");
        GatewayGroupHolder owner = this.owner;
        Objects.requireNonNull(owner);
        Intrinsics.checkNotNullParameter(str, "product_id");
        b_2.b().g(new Subtitle(str));
        return k_2.a;
    }

    @Override
    public final k_2 onGatewayOptionChanged(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "gateway");
        Intrinsics.checkNotNullParameter(str2, "option");
        GatewayGroupHolder owner = this.owner;
        Objects.requireNonNull(owner);
        Intrinsics.checkNotNullParameter(str, "gateway");
        Intrinsics.checkNotNullParameter(str2, "option");
        // Selected and changed events carry the same gateway and option. Only their classes,
        // StringPair and Hint, tell them apart.
        b_2.b().g(new Hint(str, str2));
        return k_2.a;
    }

    public GatewayActionHandler(GatewayGroupHolder gatewayGroupHolder) {
        this.owner = gatewayGroupHolder;
    }
}
