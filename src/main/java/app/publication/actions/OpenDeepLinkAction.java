/*
 * When invoked, opens the deep link held in a lottery JSON object. It finds the activity's
 * coordinator layout, reads the link under the key named by a string resource, and passes both to
 * the activity's openUrl with false as the last argument.
 */
package app.publication.actions;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.v2.lockedPublication.ui.LockedPublicationActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import kotlin.Unit;

public final class OpenDeepLinkAction extends Lambda implements Function0 {
    public final LockedPublicationActivity activity;
    public final JSONObject data;
    @Override
    public Object invoke() {
        try {
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) activity.findViewById(R.id.mCoordinatorLayout);
            // The Kotlin null checks throw at once if the layout is not in the current content
            // view or the link is null, so openUrl never receives null.
            Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "mCoordinatorLayout");
            // JSONObject.getString throws JSONException when the key is missing, so nothing opens
            // in that case.
            String string = data.getString(activity.getString(R.string.deep_link_key));
            Intrinsics.checkNotNullExpressionValue(string, "lotteryData.getString(ge…(R.string.deep_link_key))");
            activity.openUrl(coordinatorLayout, string, false);
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Any failure, including the checked JSONException, reaches the caller unchanged
            // through sneakyThrow, without being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    public OpenDeepLinkAction(LockedPublicationActivity lockedPublicationActivity, JSONObject jSONObject) {
        super(0);
        this.activity = lockedPublicationActivity;
        this.data = jSONObject;
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
