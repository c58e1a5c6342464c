/*
 * Submits a lottery entry when run as a no-argument callback. It copies the promotion id from the
 * server response, plus the email and phone entered in the lottery dialog, onto the activity, then
 * calls submitLotteryEntry.
 */
package publication;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.v2.publication.ui.PublicationActivity;

import org.json.JSONObject;

import app.dialogs.LotteryDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LotteryEntryAction extends Lambda implements Function0 {
    public final PublicationActivity activity;
    public final JSONObject response;
    public final LotteryDialog session;

    @Override
    public Object invoke() {
        try {
            PublicationActivity currentActivity = this.activity;
            // Set before submitLotteryEntry runs, so the submission and later lookups by
            // promotionId, such as the dialog dismissal, use this response's id. getInt throws
            // when the key is missing or the value is not numeric.
            currentActivity.promotionId = this.response.getInt(currentActivity.getString(R.string.id_key));
            this.activity.email = this.session.getEmail();
            this.activity.phone = this.session.getPhone();
            this.activity.submitLotteryEntry();
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // The JSON failure propagates unchanged, and submitLotteryEntry is never reached.
            throw rethrow(thrown);
        }
    }

    public LotteryEntryAction(PublicationActivity activity, JSONObject response, LotteryDialog session) {
        super(0);
        this.activity = activity;
        this.response = response;
        this.session = session;
    }

    // Rethrows checked exceptions such as JSONException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
