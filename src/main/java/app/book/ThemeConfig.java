/*
 * Describes a reader theme: font family and style, background and text values, and a file, taken
 * from the config's theme entries.
 */
package app.book;

public class ThemeConfig {

    public static class ThemeSpec {
        public String family;
        public String style;
        public String background;
        public String text;
        public String file;
    }

    public ThemeConfig(ThemeSpec themeSpec, kotlin.jvm.internal.DefaultConstructorMarker inline) {
    }
}
