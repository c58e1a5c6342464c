/*
 * Forwards a long press on a followed-magazine tile to the holder's listener, passing the bound
 * magazine and its adapter position. It follows the same null rules as the tap handler.
 */
package magazine;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.magazine2.Magazine;

public final class MagazineItemLongClickListener implements View.OnLongClickListener {
    public final FollowedMagazinesAdapter.MagazineItemHolder holder;

    public MagazineItemLongClickListener(FollowedMagazinesAdapter.MagazineItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View it) {
        FollowedMagazinesAdapter.MagazineItemHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        FollowedMagazinesAdapter.FollowedMagazineActionListener listener = holder.listener;
        // The press is consumed even when no listener is set, so a long press never also fires the
        // tile's tap handler.
        if (listener != null) {
            Magazine magazine = holder.magazine;
            if (magazine != null) {
                listener.onMagazineLongClick(magazine, holder.getAdapterPosition());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("followedMagazine");
            }
        }

       // Returning true consumes the long press.
       return true;
    }
}
