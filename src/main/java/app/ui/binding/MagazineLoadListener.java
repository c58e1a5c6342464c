/*
 * A Glide request listener for magazine covers that runs the finish callback once the load fails
 * or succeeds, passing no result to it.
 */
package app.ui.binding;

import kotlin.jvm.functions.Function0;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import kotlin.Unit;

public final class MagazineLoadListener implements RequestListener {
    public final Function0<Unit> callback;

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean z) {
        this.callback.invoke();
        // False tells Glide the failure was not handled here, so it still shows the error
        // drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(Object obj, Object model, Target target, DataSource dataSource, boolean z) {
        this.callback.invoke();
        // False leaves Glide to set the cover on the target and run its cross-fade.
        return false;
    }

    public MagazineLoadListener(Function0<Unit> function0) {
        this.callback = function0;
    }
}
