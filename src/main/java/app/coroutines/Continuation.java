/*
 * Callback contract for a suspended computation: it exposes its context and is resumed with a
 * single result object.
 */
package app.coroutines;

public interface Continuation<T> {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
