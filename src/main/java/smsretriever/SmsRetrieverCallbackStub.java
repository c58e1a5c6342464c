/*
 * Receiving end of the result callback binder. Transaction 1 carries an optional Status whose
 * outcome goes to the holder's b8.j_2: success calls o with null, and failure calls p with the
 * status wrapped in t6.b_2.
 */
package smsretriever;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public class SmsRetrieverCallbackStub extends Binder implements IInterface {
   @Override
   public IBinder asBinder() {
      return this;
   }

   @Override
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      boolean b = false, b2;
      // Codes above 16777215, the highest code Binder allots to user calls, go to Binder's own
      // handling; lower codes must carry this object's descriptor as the interface token.
      if (code > 16777215) {
         b2 = super.onTransact(code, data, reply, flags);
      } else {
         data.enforceInterface(this.getInterfaceDescriptor());
         b2 = false;
      }

      if (b2) {
         return true;
      } else {
         // This cast and the one to SmsRetrieverCallbackHolder below mean that code 1 only works
         // on a holder instance.
         SmsRetrieverResultCallback callback = (SmsRetrieverResultCallback)this;
         if (code == 1) {
            Parcelable.Creator creator = Status.CREATOR;
            int defaultCode = SmsApiConstants.DEFAULT_CODE;
            Status status = data.readInt() == 0 ? null : (Status)creator.createFromParcel(data);
            b8.j_2 taskSource = ((SmsRetrieverCallbackHolder) callback).listener;
            if (status.isSuccess()) {
               taskSource.a.o(null);
            } else {
               t6.b_2 exception = new t6.b_2(status);
               taskSource.a.p(exception);
            }

            b = true;
         }

         return b;
      }
   }

   public SmsRetrieverCallbackStub(String descriptor) {
      this.attachInterface(this, descriptor);
   }
}
