/*
 * Font entry that BookConfig creates from a name, style and file record.
 */
package app.reader;

public class FontEntry {
   public FontEntry(FontEntryData data, kotlin.jvm.internal.DefaultConstructorMarker marker) {}

   public static class FontEntryData {
      public String name;
      public String style;
      public String file;
   }
}
