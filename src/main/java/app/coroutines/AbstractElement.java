/*
 * Base element of a coroutine context. It keeps the key it was built with and forwards lookup,
 * fold, plus and minusKey to the shared helpers in CoroutineContext.Element.DefaultImpls. A
 * subclass only needs to supply its key. Each of get, fold, plus and minusKey checks its argument
 * for null before delegating, so every subclass behaves the same as a one-element context.
 */
package app.coroutines;

import app.kotlin.function.Function2;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractElement implements CoroutineContext.Element {
    private final CoroutineContext.ContextKey<?> key;

    public AbstractElement(CoroutineContext.ContextKey<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.ContextKey<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Returns this element only when the requested key equals the stored one, and null
        // otherwise.
        return CoroutineContext.Element.DefaultImpls.get2(this, key);
    }

    @Override
    public CoroutineContext.ContextKey<?> getKey() {
        return this.key;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        return CoroutineContext.Element.DefaultImpls.fold2(this, initial, operation);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return CoroutineContext.Element.DefaultImpls.plus2(this, context);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.ContextKey<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return CoroutineContext.Element.DefaultImpls.minusKey2(this, key);
    }
}
