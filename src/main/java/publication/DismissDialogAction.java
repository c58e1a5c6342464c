package publication;

import android.app.Dialog;

import com.belrinor.mundoplus.v2.publication.ui.PublicationActivity;

import yh.k_2;

public final class DismissDialogAction extends ii.i_2 implements hi.a_2 {
    public final PublicationActivity activity;

    @Override
    public Object a() {
        PublicationActivity currentActivity = this.activity;
        // The dialog is chosen by the current promotionId; when none is stored for it, nothing is
        // dismissed.
        Dialog dialog = (Dialog) currentActivity.dialogs.get(currentActivity.promotionId);
        if (dialog != null) {
            dialog.dismiss();
        }

        return k_2.a;
    }

    public DismissDialogAction(PublicationActivity activity) {
        super(0);
        this.activity = activity;
    }
}
