/*
 * Theme entry that BookConfig creates from a record of name, style, background, text and file.
 */
package app.reader;

public class ThemeEntry {
   public ThemeEntry(ThemeEntryData data, kotlin.jvm.internal.DefaultConstructorMarker marker) {}

   public static class ThemeEntryData {
      public String name;
      public String style;
      public String background;
      public String text;
      public String file;
   }
}
