/*
 * Client-side proxy that sends a SmsRetrieverCallback to the remote service as transaction 1 and
 * waits for the reply.
 */
package smsretriever;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class SmsRetrieverServiceProxy implements SmsRetrieverService, IInterface {
    public final IBinder remote;

    public SmsRetrieverServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void requestSmsRetriever(SmsRetrieverCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
        int defaultCode = SmsApiConstants.DEFAULT_CODE;
        // The callback must be a SmsRetrieverCallbackStub, since it travels as a binder the remote
        // side calls back through.
        data.writeStrongBinder((SmsRetrieverCallbackStub) callback);
        Parcel reply = Parcel.obtain();

        try {
            this.remote.transact(1, data, reply, 0);
            // Rethrows any exception the remote side wrote, while the finally block still recycles
            // both parcels.
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }

    }

}
