/*
 * Subclass of o6.a_2 that only forwards its Context to the parent constructor.
 */
package smsretriever;

import android.content.Context;

public final class SmsRetrieverApi extends o6.a_2 {
    public SmsRetrieverApi(Context context) {
        super(context);
    }
}
