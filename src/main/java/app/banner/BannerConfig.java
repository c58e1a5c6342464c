/*
 * Serializable settings record pairing a page number and an enabled flag with one BannerItem; each
 * constructor null-checks the banner before storing it, so banner starts non-null.
 */
package app.banner;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class BannerConfig implements Serializable {
   public int page;
   public boolean enabled;
   public BannerItem banner;

   public BannerConfig() {
      // 31 sets all five default bits (1, 2, 4, 8, 16), so the banner gets id 0, empty strings and
      // a default ResponsiveImage.
      BannerItem banner = new BannerItem(0, null, null, null, null, 31);
      Intrinsics.checkNotNullParameter(banner, "banner");
      this.page = 0;
      this.enabled = false;
      this.banner = banner;
   }

   public BannerConfig(int page, int section, int order, boolean enabled, boolean isHomeBanner, BannerItem banner) {
      super();
      Intrinsics.checkNotNullParameter(banner, "banner");
      this.page = page;
      this.enabled = enabled;
      this.banner = banner;
   }
}
