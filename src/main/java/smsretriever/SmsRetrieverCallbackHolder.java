/*
 * Result callback that keeps the b8.j_2 which SmsRetrieverCallbackStub reads when transaction 1
 * arrives.
 */
package smsretriever;

public final class SmsRetrieverCallbackHolder extends SmsRetrieverResultCallback {
   public final b8.j_2 listener;

   public SmsRetrieverCallbackHolder(b8.j_2 taskSource) {
      super();
      this.listener = taskSource;
   }
}
