/*
 * A preallocated singleton exception whose stack trace is set to the shared empty array once, at
 * class load.
 */
package barcode;

public final class SharedWriterException extends StacklessException {

    public static final SharedWriterException INSTANCE = new SharedWriterException();

    static {
        INSTANCE.setStackTrace(StacklessException.NO_STACK_TRACE);
    }

}
