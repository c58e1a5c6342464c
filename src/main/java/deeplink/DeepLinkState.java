/*
 * Holds a single link string in a static field shared process-wide.
 */
package deeplink;

public final class DeepLinkState {
    public static String currentLink;
}
