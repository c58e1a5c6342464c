/*
 * Font size entry that BookConfig creates from a record of screen, name, style and file.
 */
package app.reader;

public class FontSizeEntry {
   public FontSizeEntry(FontSizeEntryData data, kotlin.jvm.internal.DefaultConstructorMarker marker) {}

   public static class FontSizeEntryData {
      public int screen;
      public String name;
      public String style;
      public String file;
   }
}
