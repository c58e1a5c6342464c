/*
 * A Binder that registers itself under a descriptor and sends each incoming transaction on by
 * variant. Variant 0 goes to handleTransact and any other value goes to handleUnknownTransact. For
 * ordinary codes the caller's interface token is checked first. System codes go to Binder's
 * default handling and reach the handlers only if it does not handle them. The base handleTransact
 * throws NullPointerException, and the base handleUnknownTransact reports the code as unhandled.
 */
package ipc.telemetry;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface {

    public final int variant;

    public InterfaceStub(String descriptor, int variant) {
        this.variant = variant;
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

        // Codes above LAST_CALL_TRANSACTION are system transactions handled by Binder itself
        if (variant == 0) {
            if (code > 16777215) {
                if (super.onTransact(code, data, reply, flags)) return true;
            } else {
                // enforceInterface throws SecurityException when the parcel's interface token does
                // not match this stub's descriptor.
                data.enforceInterface(getInterfaceDescriptor());
            }
            return handleTransact(code, data, reply, flags);

        } else {
            if (code > 16777215) {
                if (super.onTransact(code, data, reply, flags)) return true;
            } else {
                data.enforceInterface(getInterfaceDescriptor());
            }
            return handleUnknownTransact(code, data, reply, flags);
        }
    }

    public boolean handleTransact(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }

    public boolean handleUnknownTransact(int code, Parcel data, Parcel reply, int flags) {
        return false;
    }
}
