/*
 * Declares a callback that takes no arguments and returns an R.
 */
package app.kotlin.function;

public interface Function0<R> {
    R invoke();
}
