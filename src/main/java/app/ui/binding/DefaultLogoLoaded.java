/*
 * A shared do-nothing callback returning Unit, which loadLogoImage uses when bit 16 of its mask
 * leaves onLoadingFinished at its default.
 */
package app.ui.binding;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class DefaultLogoLoaded extends Lambda implements Function0 {
    public static final DefaultLogoLoaded INSTANCE = new DefaultLogoLoaded();

    public DefaultLogoLoaded() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
