/*
 * One click handler class serves both a followed-magazine tile and its remove button, chosen by
 * the clickType given at construction. At click time it reads the listener and the magazine from
 * the holder and forwards the magazine id. A null listener makes the click do nothing, while a
 * listener with no magazine bound yet causes a throw.
 */
package magazine;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.magazine2.Magazine;

public  final class MagazineItemClickListener implements View.OnClickListener {
    public final FollowedMagazinesAdapter.MagazineItemHolder holder;
    public final int clickType;
    public   MagazineItemClickListener(FollowedMagazinesAdapter.MagazineItemHolder holder, int clickType) {
        this.clickType=clickType;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        // Only 0 is a tile tap; any other value, including 1, is handled as the remove button.
        switch (clickType){
            case 0:{
                FollowedMagazinesAdapter.MagazineItemHolder holder =this.holder;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                FollowedMagazinesAdapter.FollowedMagazineActionListener listener = holder.listener;
                if (listener != null) {
                    Magazine magazine = holder.magazine;
                    if (magazine != null) {
                        listener.onMagazineClick(magazine.magazineId);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("followedMagazine");
                    }
                }
            }
            break;
            default:{
                FollowedMagazinesAdapter.MagazineItemHolder holder =this.holder;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                FollowedMagazinesAdapter.FollowedMagazineActionListener listener = holder.listener;
                if (listener != null) {
                    Magazine magazine = holder.magazine;
                    if (magazine != null) {
                        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the
                        // holder's position is not yet known, for example while a data change is
                        // waiting for layout.
                        listener.onRemoveClick(magazine.magazineId,holder.getAdapterPosition());
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("followedMagazine");
                    }
                }
            }
        }

    }
}
