/*
 * Binder interface with a single call, send, that passes a Bundle and gets an int back.
 * asInterface returns the object itself when the binder is a local ReceiverService. Otherwise it
 * returns a proxy whose send marshals the call across the binder.
 */
package receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ReceiverService extends IInterface {
    abstract class ReceiverServiceStub extends Binder implements ReceiverService {
        public static ReceiverService asInterface(IBinder b) {
            IInterface queryLocalInterface = b.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
            if (queryLocalInterface != null && (queryLocalInterface instanceof ReceiverService)) return (ReceiverService) queryLocalInterface;
            return new ReceiverServiceProxy(b);
        }
        public static class ReceiverServiceProxy implements ReceiverService {
            public IBinder remote;

            public ReceiverServiceProxy(IBinder remote) { this.remote = remote; }
            
            public IBinder asBinder() { return remote; }

            @Override public int send(Bundle b) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    // Writes 1 as a non-null marker ahead of the bundle, so b must be non-null or
                    // writeToParcel fails.
                    data.writeInt(1);
                    b.writeToParcel(data, 0);
                    // Flags 0 make this a blocking call, so the reply is complete before
                    // readException rethrows any exception the remote side wrote ahead of the int
                    // result.
                    boolean didTransact = remote.transact(1, data, reply, 0);
                    if (!didTransact) {
                        int intValue = ReceiverServiceStub.defaultValue;
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public static final int defaultValue = 0;
    }

    int send(Bundle b) throws RemoteException;
}
