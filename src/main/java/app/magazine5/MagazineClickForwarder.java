/*
 * Passes item clicks from MagazineAdapter to the owner's postViewEvent, returning Unit.INSTANCE as
 * the Kotlin interface requires.
 */
package app.magazine5;

import android.view.View;

import kotlin.Unit;

public final class MagazineClickForwarder implements MagazineAdapter.OnMagazineClickListener {
    public final MagazineDownloadWatcher owner;


    @Override
    public Unit onItemClick(final int position, final View v) {
        this.owner.postViewEvent(position, v);
        return Unit.INSTANCE;
    }

    public MagazineClickForwarder(MagazineDownloadWatcher magazineDownloadWatcher) {
        this.owner = magazineDownloadWatcher;
    }
}
