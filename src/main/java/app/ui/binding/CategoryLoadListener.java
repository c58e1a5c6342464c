/*
 * A Glide request listener that runs its callback exactly once per request outcome, whether the
 * category image load fails or succeeds.
 */
package app.ui.binding;

import kotlin.jvm.functions.Function0;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import kotlin.Unit;

public final class CategoryLoadListener implements RequestListener {
    public final Function0<Unit> callback;

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean z) {
        this.callback.invoke();
        // Returning false lets Glide carry on as usual and show the error drawable, so the
        // callback only observes the outcome.
        return false;
    }

    @Override
    public boolean onResourceReady(Object obj, Object model, Target target, DataSource dataSource, boolean z) {
        this.callback.invoke();
        // Returning false here also leaves Glide to set the loaded resource on the target.
        return false;
    }

    public CategoryLoadListener(Function0<Unit> function0) {
        this.callback = function0;
    }
}
