/*
 * View holder for the followed-magazines section that keeps the section's list and adapter in step
 * with unfollow events. It registers itself on the default EventBus when it is built. Each
 * MagazineUnfollowedEvent then removes the event's value from followedMagazines and refreshes the
 * whole adapter.
 */
package magazine;

import android.view.View;

import java.util.ArrayList;

import app.feed2.BaseEventHolder;
import kotlin.jvm.internal.Intrinsics;
import app.magazine2.Magazine;
import app.magazine2.MagazineSection;
import navigation.MagazineUnfollowedEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class FollowedMagazineViewHolder extends BaseEventHolder<MagazineSection> {
    public FollowedMagazinesAdapter followedAdapter;
    public ArrayList<Magazine> followedMagazines;
    public final View view;

    public FollowedMagazineViewHolder(View itemView) {
        super(itemView);
        this.view = itemView;
        // The check stops the same instance from being registered a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register((Object) this);
        }

    }

    @Subscribe
    public final void onUnFollowSuccess(MagazineUnfollowedEvent unFollowMagazineSuccess) {
        Intrinsics.checkNotNullParameter(unFollowMagazineSuccess, "unFollowMagazineSuccess");
        ArrayList<Magazine> magazines = this.followedMagazines;
        // Both followedMagazines and followedAdapter must be assigned before any event arrives; if
        // either is null the uninitialized-property exception is thrown and the refresh is
        // skipped. remove matches by equals and leaves the list unchanged when no element matches.
        if (magazines != null) {
            magazines.remove(unFollowMagazineSuccess.value);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("followedMagazines");
        }

        FollowedMagazinesAdapter adapter = this.followedAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFollowedMagazinesAdapter");
        }

        adapter.notifyDataSetChanged();
    }

}
