package app.util;

/**
 * Joins URL parts as given, e.g. join(base, "/", slug).
 */
public final class UrlUtils {

    public static String join(String... parts) {
        return String.join("", parts);
    }
}
