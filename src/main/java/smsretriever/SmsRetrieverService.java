/*
 * One-call binder interface, implemented by SmsRetrieverServiceProxy, that hands a result callback
 * to the remote side.
 */
package smsretriever;

import android.os.IInterface;
import android.os.RemoteException;

public interface SmsRetrieverService extends IInterface {
   void requestSmsRetriever(SmsRetrieverCallback callback) throws RemoteException;
}
