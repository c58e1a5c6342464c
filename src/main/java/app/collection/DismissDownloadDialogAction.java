/*
 * A no-argument Kotlin function that, when invoked, dismisses the DownloadsFragment's current
 * dialog if there is one and returns Unit.
 */
package app.collection;

import android.app.Dialog;

import com.belrinor.mundoplus.my_collection.fragment.DownloadsFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissDownloadDialogAction extends Lambda implements Function0 {

    public final DownloadsFragment fragment;

    public DismissDownloadDialogAction(DownloadsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        // Read at invoke time, so the dialog dismissed is whichever one the field holds then.
        Dialog dialog = this.fragment.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        return Unit.INSTANCE;
    }
}
