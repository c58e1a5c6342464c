/*
 * Wraps one promo code string; the constructor throws if it is null.
 */
package app.lottery.model;

import kotlin.jvm.internal.Intrinsics;

public final class PromoCode {

    public String code;

    public PromoCode(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        this.code = code;
    }
}
