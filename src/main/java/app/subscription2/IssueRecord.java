/*
 * Record of one issue with id, name, date, deep link, cover, magazine logo and magazine name, plus
 * free and owned flags. The constructor null-checks every string, including issueId and title,
 * which it keeps in no field, and it ignores index. Its defaults bitmask can override the two
 * flags.
 */
package app.subscription2;

import kotlin.jvm.internal.Intrinsics;

public final class IssueRecord {
   public String id;
   public String name;
   public String date;
   public String deepLink;
   public String cover;
   public String magazineLogo;
   public String magazineName;
   public boolean isFree;
   public boolean isOwned;

   // Bits 0x400 and 0x800 of defaults reset isFree and isOwned to false.
   public IssueRecord(String id, String issueId, int index, String title, String name, String date, String deepLink, String cover, String magazineLogo, String magazineName, boolean isFree, boolean isOwned, int defaults) {
      super();
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(issueId, "issue_id");
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(date, "date");
      Intrinsics.checkNotNullParameter(deepLink, "deep_link");
      Intrinsics.checkNotNullParameter(cover, "cover");
      Intrinsics.checkNotNullParameter(magazineLogo, "magazine_logo");
      Intrinsics.checkNotNullParameter(magazineName, "magazine_name");
      // Defaults 0xC00 makes both flags false whatever was passed, 0x400 alone clears only free,
      // and 0 keeps both arguments; other bits change nothing in this constructor.
      boolean free = (defaults & 0x400) != 0 ? false : isFree;
      boolean owned = (defaults & 0x800) != 0 ? false : isOwned;
      this.id = id;
      this.name = name;
      this.date = date;
      this.deepLink = deepLink;
      this.cover = cover;
      this.magazineLogo = magazineLogo;
      this.magazineName = magazineName;
      this.isFree = free;
      this.isOwned = owned;
   }
}
