/*
 * Base for result callbacks that registers each instance under the result-callback descriptor, so
 * SmsRetrieverCallbackStub's interface check accepts its transactions.
 */
package smsretriever;

public abstract class SmsRetrieverResultCallback extends SmsRetrieverCallbackStub implements SmsRetrieverCallback {
   public SmsRetrieverResultCallback() {
      super("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverResultCallback");
   }
}
