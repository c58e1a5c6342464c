/*
 * Fold operation used by Element.plus, called once for each element of the right-hand context. It
 * removes any element with the same key from the accumulated context, appends the new element, and
 * returns CombinedContext chains. The shared INSTANCE holds no state.
 */
package app.coroutines;

import app.kotlin.function.Function2;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

// Merges an element into the accumulated context, keeping any interceptor as the outermost element
public final class FoldAccumulator extends Lambda implements Function2 {
    public static final FoldAccumulator INSTANCE = new FoldAccumulator();

    public FoldAccumulator() {
        super(2);
    }

    @Override
    public Object invoke(Object acc, Object element) {
        CoroutineContext acc2 = (CoroutineContext) acc;
        CoroutineContext.Element element2 = (CoroutineContext.Element) element;
        Intrinsics.checkNotNullParameter(acc2, "acc");
        Intrinsics.checkNotNullParameter(element2, "element");
        // Dropping the old element with this key makes the new one replace it instead of sitting
        // beside it.
        CoroutineContext mergedCoroutineContext = acc2.minusKey(element2.getKey());
        // If nothing else remains, the new element is returned on its own rather than wrapped.
        if (mergedCoroutineContext == EmptyCoroutineContext.INSTANCE) {
            return element2;
        }
        int i = ContinuationInterceptor.index;
        ContinuationInterceptor.ContinuationKey key = ContinuationInterceptor.ContinuationKey.Key;
        ContinuationInterceptor interceptor = (ContinuationInterceptor) mergedCoroutineContext.get(key);
        // With no interceptor present, the new element is simply appended on the right.
        if (interceptor == null) {
            return new CombinedContext(mergedCoroutineContext, element2);
        }
        CoroutineContext left = mergedCoroutineContext.minusKey(key);
        return left == EmptyCoroutineContext.INSTANCE ? new CombinedContext(element2, interceptor) : new CombinedContext(new CombinedContext(left, element2), interceptor);
    }
}
