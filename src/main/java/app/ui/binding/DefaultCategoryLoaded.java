/*
 * A shared do-nothing callback returning Unit, which loadCategoryImage uses when bit 4 of its mask
 * leaves onLoadingFinished at its default.
 */
package app.ui.binding;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class DefaultCategoryLoaded extends Lambda implements Function0 {
    public static final DefaultCategoryLoaded INSTANCE = new DefaultCategoryLoaded();

    public DefaultCategoryLoaded() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
