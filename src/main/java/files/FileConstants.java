package files;

import java.io.File;
import java.nio.charset.Charset;

public final class FileConstants {

    /** The path separator string for the current host. */
    public static final String SEPARATOR;

    static {
        SEPARATOR = File.separator;
    }

    /** The UTF-8 {@link Charset}. */
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /** Default {@link Charset}, the same as {@link #UTF_8}. */
    public static final Charset DEFAULT_CHARSET = UTF_8;

}
