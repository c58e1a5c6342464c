/*
 * Zero-argument function that asks the home fragment's listener to reload. The listener is read
 * each time the function is invoked, so a null listener at that moment means nothing happens.
 */
package app.article;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class RefreshAction extends Lambda implements kotlin.jvm.functions.Function0
{
    public final HomeFragment fragment;

    @Override
    public Object invoke() {
        HomeFragment.OnHomeListener listener = this.fragment.homeListener;
        if (listener != null) {
            listener.onRequestReload();
        }
        return Unit.INSTANCE;
    }

    public RefreshAction(HomeFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
