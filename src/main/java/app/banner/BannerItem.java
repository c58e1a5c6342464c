package app.banner;

import java.io.Serializable;

import app.images.ResponsiveImage;

import kotlin.jvm.internal.Intrinsics;

public final class BannerItem implements Serializable {
   public int id;
   public String link;
   public String contentType;
   public ResponsiveImage cover;

   // A set bit in defaults selects the default value, an unset bit passes the supplied argument.
   public BannerItem(int id, String name, String link, String contentType, ResponsiveImage cover, int defaults) {
      // Bits select defaults per field: 1 id, 2 name, 4 link, 8 contentType, 16 cover. With 31,
      // the item gets id 0, empty strings and a default cover.
      this((defaults & 1) != 0 ? 0 : id,
            (defaults & 2) != 0 ? "" : name,
            (defaults & 4) != 0 ? "" : link,
            (defaults & 8) == 0 ? contentType : "",
            (defaults & 16) != 0 ? new ResponsiveImage(null, null, null, null, 15) : cover);
   }

   /**
    * These checks reject null arguments, also those passed through the constructor above for
    * unset bits.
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
