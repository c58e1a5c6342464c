package app.lottery.model;

import r4.d_2;

/**
 * Wraps a single promo code string. The field stays public and reassignable.
 */
public final class PromoCode {

    public String code;

    public PromoCode(String code) {
        d_2.m(code, "code");
        this.code = code;
    }
}
