/*
 * Closes the activity's dialog stored under its current promotionId when run as a no-argument
 * callback; if no dialog is stored for that id, nothing happens.
 */
package publication;

import android.app.Dialog;

import com.belrinor.mundoplus.v2.publication.ui.PublicationActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissDialogAction extends Lambda implements Function0 {
    public final PublicationActivity activity;

    @Override
    public Object invoke() {
        PublicationActivity currentActivity = this.activity;
        // promotionId is read at call time, not at construction, so a later change to it selects a
        // different dialog.
        Dialog dialog = (Dialog) currentActivity.dialogs.get(currentActivity.promotionId);
        if (dialog != null) {
            dialog.dismiss();
        }

        return Unit.INSTANCE;
    }

    public DismissDialogAction(PublicationActivity activity) {
        super(0);
        this.activity = activity;
    }
}
