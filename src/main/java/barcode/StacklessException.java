/*
 * Base for exceptions that skip stack capture, since fillInStackTrace returns null; subclasses can
 * assign the shared empty array.
 */
package barcode;

public abstract class StacklessException extends Exception {

    /**
     * True when the Surefire test class path system property is set.
     */
    public static final boolean IS_TEST_RUN = System.getProperty("surefire.test.class.path") != null;

    public static final StackTraceElement[] NO_STACK_TRACE = new StackTraceElement[0];

    public StacklessException() {
    }

    // Stack traces are never captured.
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }

}
