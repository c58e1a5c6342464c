/*
 * Holds one media row's view as an event holder typed to MediaItem, with view type 0.
 */
package app.media;

import android.view.View;

import app.feed2.BaseEventHolder;

public final class MediaViewHolder extends BaseEventHolder<MediaItem> {
    public static final int viewType = 0;
    public MediaViewHolder(View itemView) {
        super(itemView);
    }
}
