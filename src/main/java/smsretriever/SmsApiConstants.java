/*
 * Defines the int constant 0 read by the SMS retriever callback and proxy code.
 */
package smsretriever;

public class SmsApiConstants {
    static {
        SmsApiConstants.class.getClassLoader();
    }

    public static final int DEFAULT_CODE = 0;
}
