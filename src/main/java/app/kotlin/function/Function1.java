/*
 * Declares a callback that maps one P1 argument to an R result.
 */
package app.kotlin.function;

public interface Function1<P1, R> {
    R invoke(P1 p1);
}
