package app.care;

import app.coroutines.f_2;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Handles coroutines errors
 */
public final class CoroutineErrorHandler extends ai.a_2 implements CoroutineExceptionHandler {
    public CoroutineErrorHandler(CoroutineExceptionHandler.Key key){
        super(key);
    }
    /**
     * Only prints the stack trace; the exception is not rethrown.
     */
    @Override public void handleException(f_2 coroutineContext, Throwable throwable) {
        throwable.printStackTrace();
    }
}
