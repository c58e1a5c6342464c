package app.media;

import kotlin.jvm.internal.Intrinsics;

public final class MediaItem {
    /**
     * The fields stay public and mutable; only the constructor rejects nulls.
     */
    public String deepLink;
    public String media;
    /**
     * No range is enforced on aspectRatio.
     */
    public double aspectRatio;

    // The id is checked but not stored.
    public MediaItem(String id, String deep_link, String media, double aspectRatio) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(deep_link, "deep_link");
        Intrinsics.checkNotNullParameter(media, "media");
        this.deepLink = deep_link;
        this.media = media;
        this.aspectRatio = aspectRatio;
    }
}
