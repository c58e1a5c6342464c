/*
 * Bridges MagazineAdapter's issue callbacks to a MagazineHolder. An issue click hands its position
 * and view to holder.postViewEvent, and opening the link hands the deepLink stored in the
 * MagazineInfo to holder.postStringEvent.
 */
package app.magazine6;

import android.view.View;

import kotlin.Unit;

public final class HolderClickListener implements MagazineAdapter.OnIssueActionListener {

    public final MagazineHolder holder;

    public final MagazineInfo info;

    public HolderClickListener(MagazineHolder magazineHolder, MagazineInfo magazineInfo) {
        this.holder = magazineHolder;
        this.info = magazineInfo;
    }

    @Override // app.magazine6.MagazineAdapter.OnIssueActionListener
    public Unit onIssueClick(int position, View view) {
        this.holder.postViewEvent(position, view);
        return Unit.INSTANCE;
    }

    @Override // app.magazine6.MagazineAdapter.OnIssueActionListener
    public void onOpenLink() {
        this.holder.postStringEvent(this.info.deepLink);
    }
}
