/*
 * A shared do-nothing callback returning Unit, which loadMagazineImage uses when bit 16 of its
 * mask leaves onLoadingFinished at its default.
 */
package app.ui.binding;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class DefaultMagazineLoaded extends Lambda implements Function0 {
    public static final DefaultMagazineLoaded INSTANCE = new DefaultMagazineLoaded();

    public DefaultMagazineLoaded() {
        super(0);
    }

    @Override
    public Object invoke() {
       return Unit.INSTANCE;
    }
}
