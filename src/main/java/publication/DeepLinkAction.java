/*
 * Opens a link carried in a JSON payload when run as a no-argument callback. It reads the string
 * stored under the deep-link key and passes it, together with the activity's coordinator layout,
 * to the activity's openUrl.
 */
package publication;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.v2.publication.ui.PublicationActivity;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeepLinkAction extends Lambda implements Function0 {
    public final PublicationActivity activity;
    public final JSONObject data;

    @Override
    public Object invoke() {
        try {
            PublicationActivity currentActivity = this.activity;
            CoordinatorLayout layout = (CoordinatorLayout) currentActivity.findViewById(R.id.mCoordinatorLayout);
            // getString throws JSONException when the key is missing; the catch below rethrows
            // that exception unchanged instead of wrapping it.
            String link = this.data.getString(this.activity.getString(R.string.deep_link_key));
            currentActivity.openUrl(layout, link, false);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public DeepLinkAction(PublicationActivity activity, JSONObject data) {
        super(0);
        this.activity = activity;
        this.data = data;
    }

    // Rethrows checked exceptions such as JSONException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred at the call site, so the checked throwable escapes without a throws
        // clause; the return type exists only so callers can write throw.
        throw (T) thrown;
    }
}
