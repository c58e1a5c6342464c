/*
 * Bottom-sheet dialog that shows a QR image passed as a Base64 string in its arguments and lets
 * the user ask for a payment check. onAttach requires the host context to implement
 * OnCheckListener and throws ClassCastException otherwise. onCreateView inflates the layout, and
 * onViewCreated decodes the image or dismisses the sheet when none was given. A tap on the check
 * button notifies the listener and then closes the sheet.
 */
package purchase.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.belrinor.mundoplus.R;

import kotlin.jvm.internal.Intrinsics;

public final class QrBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    public Bitmap qrBitmap;
    /**
     * Set in onAttach to the host context, which is why that context must implement the interface.
     */
    public OnCheckListener listener;

    public interface OnCheckListener {
        void onCheckPayment();
    }

    @Override 
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view,"view");
        Bundle arguments=getArguments();
        String string;
        if(arguments==null||(string=arguments.getString(getString(R.string.qr_image_key)))==null)
            string="";
        // Without a QR image there is nothing to show
        if(Intrinsics.areEqual(string,""))
            dismiss();
        else{
            // Flag 0 is Base64.DEFAULT. Input that isn't valid Base64 throws, and valid bytes that
            // aren't an image give a null bitmap.
            byte[] bytes=Base64.decode(string,0);
            qrBitmap=BitmapFactory.decodeByteArray(bytes,0,bytes.length);
            View rootView=getView();
            ((ImageView) (rootView==null?null:rootView.findViewById(R.id.mImageViewQr))).setImageBitmap(qrBitmap);
        }
        // The click listener is wired in both cases, including after dismiss has been requested
        // for a missing image.
        View rootView=getView();
        ((Button) (rootView==null?null:rootView.findViewById(R.id.mButtonPaymentCheck))).setOnClickListener(this);
    }
    @Override 
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context,"context");
        super.onAttach(context);
        if(context instanceof OnCheckListener)
            listener=(OnCheckListener) context;
        else
            throw new ClassCastException(context+" must implement OnListener.");
    }
    @Override 
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater,"inflater");
        return layoutInflater.inflate(R.layout.fragment_qr_bottom_sheet,viewGroup,false);
    }
    @Override 
    public void onClick(View view) {
        Integer viewId;
        if(view==null)
            viewId=null;
        else
            viewId=view.getId();
        // Clicks on any other view, or with a null view, are ignored.
        if(viewId==null||viewId.intValue()!=R.id.mButtonPaymentCheck)
            return;
        OnCheckListener listener=this.listener;
        if(listener!=null)
            listener.onCheckPayment();
    // The sheet closes after a check request even when no listener is set.
    dismiss();
    }
}
