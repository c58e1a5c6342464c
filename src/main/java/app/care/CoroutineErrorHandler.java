/*
 * Coroutine context element, stored under the key given to its constructor, that handles uncaught
 * coroutine exceptions only by printing their stack trace to standard error, without rethrowing.
 */
package app.care;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Handles coroutines errors
 */
public final class CoroutineErrorHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public CoroutineErrorHandler(CoroutineExceptionHandler.Key key){
        super(key);
    }
    @Override public void handleException(CoroutineContext coroutineContext, Throwable throwable) {
        throwable.printStackTrace();
    }
}
