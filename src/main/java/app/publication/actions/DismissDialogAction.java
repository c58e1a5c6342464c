package app.publication.actions;

import android.app.Dialog;

import com.belrinor.mundoplus.v2.lockedPublication.ui.LockedPublicationActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class DismissDialogAction extends Lambda implements Function0 {
    public final LockedPublicationActivity activity;
    @Override
    public Object invoke() {
        // Finds the dialog by the lottery id. A null result is skipped, so an id with
        // no dialog does nothing.
        Dialog dialog = (Dialog) activity.mapDialogWinners.get(activity.lotteryId);
        if (dialog != null) {
            dialog.dismiss();
        }
        return Unit.INSTANCE;
    }

    public DismissDialogAction(LockedPublicationActivity lockedPublicationActivity) {
        super(0);
        this.activity = lockedPublicationActivity;
    }
}
