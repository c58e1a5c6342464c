/*
 * Wraps a font's family, style and file name, as read from the config's font entries.
 */
package app.book;

public class FontFace {

    public static class FontFaceSpec {
        public String family;
        public String style;
        public String file;
    }

    public FontFace(FontFaceSpec fontFaceSpec, kotlin.jvm.internal.DefaultConstructorMarker inline) {
    }

}
