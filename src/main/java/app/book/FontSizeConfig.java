/*
 * Describes a font tied to a screen value, with family, style and file, taken from the config's
 * font_size entries.
 */
package app.book;

public class FontSizeConfig {

    public static class FontSizeSpec {
        public int screen;
        public String family;
        public String style;
        public String file;
    }

    public FontSizeConfig(FontSizeSpec fontSizeSpec, kotlin.jvm.internal.DefaultConstructorMarker inline) {
    }

}
