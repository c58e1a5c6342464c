/*
 * Creates a ContextKeyedValue on demand. The container, which must be a t_2 or the cast fails, is
 * asked for its Context.class instance, and the extractor's string from that Context is paired
 * with the stored key.
 */
package app.component;

import android.content.Context;

import u9.d_2;
import u9.f_2;
import u9.t_2;

public final class StringFromContextFactory implements f_2 {
    public final String key;
    public final StringComponents.Extractor<Context> extractor;

    @Override
    public final Object a(d_2 container) {
        return new ContextKeyedValue(this.key, this.extractor.extract((Context) ((t_2) container)
            .a(Context.class)));
    }

    public StringFromContextFactory(String key, StringComponents.Extractor<Context> extractor) {
        this.key = key;
        this.extractor = extractor;
    }
}
