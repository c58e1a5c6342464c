/*
 * Handles actions from the followed-magazines list held by one view holder. A tap opens the
 * magazine screen for that magazine id, a long press posts an unfollow request on the default
 * EventBus, and the remove callback does nothing. The holder's row view supplies the Context used
 * to start the activity and to read the extra's key.
 */
package magazine;

import android.content.Intent;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.magazine.ui.MagazineActivity;

import kotlin.Unit;
import app.magazine2.Magazine;
import navigation.UnfollowRequest;
import org.greenrobot.eventbus.EventBus;

public  final class FollowedMagazineListener implements FollowedMagazinesAdapter.FollowedMagazineActionListener{
    public final FollowedMagazineViewHolder followedFragment;
    public FollowedMagazineListener(FollowedMagazineViewHolder followedFragment) {
        this.followedFragment = followedFragment;
    }

    @Override
    public void onRemoveClick(int magazineId, int position) {

    }

    @Override
    public Unit onMagazineClick(int magazineId) {
        // The id is stored under a key read from a string resource, so the receiving screen has to
        // read the same resource to find it.
        Intent intent = new Intent(followedFragment.itemView.getContext(), MagazineActivity.class);
        intent.putExtra(followedFragment.itemView.getContext().getString(R.string.id_key), magazineId);
        followedFragment.itemView.getContext().startActivity(intent);
        return Unit.INSTANCE;
    }

    @Override
    public Unit onMagazineLongClick(Magazine magazine, int position) {
        // Posted on the default EventBus. Subscribers receive it by the UnfollowRequest type.
        UnfollowRequest  titledItem=new UnfollowRequest(magazine.magazineId,magazine.name,position,false);
        EventBus.getDefault().post(titledItem);
        return Unit.INSTANCE;
    }
}
