/*
 * Handles two buttons of MagazinesToFollowActivity, chosen by kind at construction. Kind 0 reads
 * the magazines held by the activity's fragment and sends the ids of those with the featured flag
 * set in a PUT request. An ApiResultHandler bound to that fragment receives the answer. Any other
 * kind finishes the activity.
 */
package follow.ui;

import android.app.Activity;
import android.view.View;

import app.feedback.ApiResultHandler;
import app.feedback.MagazinesToFollowFragment;
import app.magazine4.MagazineInfo;
import app.net.ApiClient;

import com.belrinor.mundoplus.follow.ui.MagazinesToFollowActivity;

import java.util.HashMap;
import java.util.Iterator;

public final class FollowClickListener implements View.OnClickListener {

    public final int kind;

    public final MagazinesToFollowActivity activity;

    @Override
    public final void onClick(View v) {
        // kind 0 submits the selected magazines, any other kind closes the screen
        switch (kind) {
            case 0: {
                MagazinesToFollowActivity this$0 = activity;

                int i10 = MagazinesToFollowActivity.G;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");

                MagazinesToFollowFragment fragment = this$0.F;

                // Without the fragment there is nothing to send, so the click does nothing.
                if (fragment == null) {
                    return;
                }

                HashMap<String, String> catIDs = new HashMap<>();
                Iterator<MagazineInfo> iterator = fragment.magazines.iterator();

                // The counter advances only for featured magazines, so the keys stay contiguous.
                // For example, featured ids 5 and 9 on either side of a non-featured magazine give
                // magazine_ids[0]=5 and magazine_ids[1]=9. With none featured the map is empty and
                // the request is still sent.
                int i = 0;
                while (iterator.hasNext()) {
                    MagazineInfo magazine = iterator.next();
                    if (magazine.featured) {
                        catIDs.put("magazine_ids[" + i + "]", String.valueOf(magazine.id));
                        i++;
                    }
                }

                fragment.showLoadingDialog();

                request.ApiRequest request = ApiClient.getInstance().newPutRequestWithParams("https://backend.example/api/mnsp/v1/setup/following/categories", catIDs, MagazinesToFollowFragment.TAG);

                ApiResultHandler handler = new ApiResultHandler(fragment);
                // The response type and callback are set before the request is queued, so the
                // handler is in place when the answer arrives.
                request.responseType = 2;
                request.callback = handler;

                queue.RequestQueue.getInstance().add(request);
                break;
            }
            default: {
                Activity x = activity;
                int i2 = MagazinesToFollowActivity.G;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(x, "this$0");

                x.finish();
            }
        }
    }

    public FollowClickListener(MagazinesToFollowActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
