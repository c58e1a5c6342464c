/*
 * Dialog button handler that only cancels the dialog; a single shared instance serves every dialog
 * it is set on.
 */
package library;

import android.content.DialogInterface;

import com.belrinor.mundoplus.library.ui.MyLibraryActivity;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener instance = new CancelClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int noId = MyLibraryActivity.NO_ID;
        dialog.cancel();
    }
}
