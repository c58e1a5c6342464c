/*
 * Context element that wraps a continuation and later releases the wrapped one. FoldAccumulator
 * uses the ContinuationKey singleton to find interceptors and move them into position.
 */
package app.coroutines;

public interface ContinuationInterceptor extends CoroutineContext.Element {
    /**
     * Always 0, computed once through beginIndex when the interface is initialized.
     */
    int index = beginIndex();

    static int beginIndex() {
        return 0;
    }

    <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation);

    void releaseInterceptedContinuation(Continuation<?> continuation);

    public static final class ContinuationKey implements CoroutineContext.ContextKey<ContinuationInterceptor> {
        public static final ContinuationKey Key = new ContinuationKey();
    }
}
