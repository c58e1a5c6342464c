/*
 * When invoked as a no-argument Kotlin function, copies the lottery id from the JSON and the email
 * and phone from the dialog into the activity, then asks the activity to submit the entry.
 */
package app.publication.actions;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.v2.lockedPublication.ui.LockedPublicationActivity;

import app.dialogs.LotteryDialog;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

import kotlin.Unit;

public final class LotteryEntryAction extends Lambda implements Function0 {
    public final LockedPublicationActivity activity;
    public final JSONObject data;
    public final LotteryDialog loader;
    @Override
    public Object invoke() {
        try {
            // The key name comes from a string resource. A missing or non-integer value throws
            // JSONException before any activity field is written. DismissDialogAction later uses
            // this same lotteryId to find the dialog to dismiss.
            activity.lotteryId = data.getInt(activity.getString(R.string.id_key));
            activity.userEmail = loader.getEmail();
            activity.userMobileNum = loader.getPhone();
            // Submitting comes last, so the id, email and phone written just above are already in
            // place when it runs.
            activity.submitLotteryEntry();
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // The original exception is rethrown as it is, not wrapped, so callers see its real
            // type.
            throw sneakyThrow(throwable);
        }
    }

    public LotteryEntryAction(LockedPublicationActivity lockedPublicationActivity, JSONObject jSONObject, LotteryDialog lotteryDialog) {
        super(0);
        this.activity = lockedPublicationActivity;
        this.data = jSONObject;
        this.loader = lotteryDialog;
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
