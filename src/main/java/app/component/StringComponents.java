/*
 * Builds components registered under KeyedValue.class. One wraps a fixed key and value in a
 * ContextKeyedValue. The other adds a Context.class entry to the builder and leaves value creation
 * to StringFromContextFactory, which runs the given Extractor on that Context.
 */
package app.component;

import android.content.Context;

import u9.c_2;

public class StringComponents {

    public static c_2<?> createStringComponent(final String key, final String value) {
        final ContextKeyedValue contextKeyedValue = new ContextKeyedValue(key, value);
        c_2.b_2 builder = c_2.a(KeyedValue.class);
        builder.d = 1;
        builder.e = new u9.b_2(contextKeyedValue, 0);
        return builder.b();
    }

    public static c_2<?> createContextComponent(final String key,
        final Extractor<Context> extractor) {
        c_2.b_2 builder = c_2.a(KeyedValue.class);
        builder.d = 1;
        builder.a(new u9.k_2(Context.class, 1, 0));
        builder.e = new StringFromContextFactory(key, extractor);
        return builder.b();
    }

    public interface Extractor<T> {
        String extract(T input);
    }
}
