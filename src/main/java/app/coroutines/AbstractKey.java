/*
 * Key for a narrower element type built on a base key. It remembers the root key reached through
 * chains of AbstractKey base keys, and it casts a candidate element through the supplied function.
 */
package app.coroutines;

import app.kotlin.function.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.ContextKey<E> {
    public final Function1<CoroutineContext.Element, E> transformation;
    public final CoroutineContext.ContextKey<?> topLevelKey;

    public AbstractKey(CoroutineContext.ContextKey<B> baseKey, Function1<? super CoroutineContext.Element, ? extends E> safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        this.transformation = (Function1<CoroutineContext.Element, E>) (Function1) safeCast;
        // Chains collapse: a key built on another AbstractKey takes that key's topLevelKey, so
        // every key in a chain points at the same non-AbstractKey root.
        this.topLevelKey = baseKey instanceof AbstractKey ? ((AbstractKey) baseKey).topLevelKey : baseKey;
    }

    public final E tryCast(CoroutineContext.Element element) {
        return (E) this.transformation.invoke(element);
    }
}
