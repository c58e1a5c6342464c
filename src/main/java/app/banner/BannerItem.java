package app.banner;

import java.io.Serializable;

import app.images.ResponsiveImage;

import kotlin.jvm.internal.Intrinsics;

public final class BannerItem implements Serializable {
   public int id;
   public String link;
   public String contentType;
   public ResponsiveImage cover;

   // Only the id is taken from the arguments: a set bit in defaults selects the default value, an unset bit passes null.
   public BannerItem(int id, String name, String link, String contentType, ResponsiveImage cover, int defaults) {
      // Bits select defaults per field: 1 id, 2 name, 4 link, 8 contentType, 16 cover. With 31,
      // the item gets id 0, empty strings and a default cover.
      this((defaults & 1) != 0 ? 0 : id,
            (defaults & 2) != 0 ? "" : null,
            (defaults & 4) != 0 ? "" : null,
            (defaults & 8) == 0 ? null : "",
            (defaults & 16) != 0 ? new ResponsiveImage(null, null, null, null, 15) : null);
   }

   /**
    * Bits 2, 4, 8 and 16 must be set in the constructor above, since these checks reject the nulls
    * it passes otherwise.
    */
   public BannerItem(int id, String name, String link, String contentType, ResponsiveImage cover) {
      super();
      // name must be non-null but is not stored.
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(link, "link");
      Intrinsics.checkNotNullParameter(contentType, "contentType");
      Intrinsics.checkNotNullParameter(cover, "cover");
      this.id = id;
      this.link = link;
      this.contentType = contentType;
      this.cover = cover;
   }
}
