/*
 * Defines a context as a set of elements looked up by key, combined with plus, reduced with fold
 * and shrunk with minusKey. An Element is itself a one-element context. DefaultImpls holds the
 * behaviour shared by single elements: get and minusKey compare keys with equals, fold applies the
 * operation once, and plus folds the other context onto this element through FoldAccumulator.
 */
package app.coroutines;

import app.kotlin.function.Function2;

import kotlin.jvm.internal.Intrinsics;

public interface CoroutineContext {
    <R> R fold(R r, Function2<? super R, ? super Element, ? extends R> function2);

    public static interface Element extends CoroutineContext {
        @Override
        <E extends Element> E get(ContextKey<E> key);

        ContextKey<?> getKey();

        public static final class DefaultImpls {
            public static <R> R fold2(Element element, R initial, Function2<? super R, ? super Element, ? extends R> operation) {
                Intrinsics.checkNotNullParameter(operation, "operation");
                return operation.invoke(initial, element);
            }
            public static <E extends Element> E get2(Element element, ContextKey<E> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                // Keys are compared with equals, not identity, and the comparison handles a null
                // element key.
                if (!Intrinsics.areEqual(element.getKey(), key)) {
                    return null;
                }
                return (E) element;
            }
            public static CoroutineContext plus2(Element element, CoroutineContext context) {
                CoroutineContext coroutineContextFold;
                Intrinsics.checkNotNullParameter(context, "context");
                // Adding the empty context returns this element itself and skips the fold.
                if (context == EmptyCoroutineContext.INSTANCE) {
                    return element;
                }
                // The other context's elements are folded onto this element, so when a key appears
                // in both, the element from context replaces this one.
                coroutineContextFold = context.fold(element, FoldAccumulator.INSTANCE);
                return coroutineContextFold;
            }
            public static CoroutineContext minusKey2(Element element, ContextKey<?> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                // Removing the element's own key leaves the empty singleton; any other key leaves
                // the element unchanged.
                return Intrinsics.areEqual(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
            }
        }
    }
    public static interface ContextKey<E extends Element> {
    }

    <E extends Element> E get(ContextKey<E> key);

    CoroutineContext minusKey(ContextKey<?> key);

    CoroutineContext plus(CoroutineContext context);
}
