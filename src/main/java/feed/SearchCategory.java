/*
 * Keeps the title and deep link of a search category after passing its four string arguments, each
 * with its name, to ArgChecker.checkNotNullPairs.
 */
package feed;

import app.analytics.ArgChecker;

public final class SearchCategory {
    public final String title;

    public final String deepLink;

    public SearchCategory(int id,
                      String title,
                      boolean showTitle,
                      String lightTxtColor,
                      String background,
                      String deepLink,
                      boolean rounded,
                      int columns) {
        // Arguments go in value-name pairs, so any reordering must keep each value next to its own
        // name.
        ArgChecker
                .checkNotNullPairs(
                title, "title",
                lightTxtColor, "lightTxtColor",
                background, "background",
                deepLink, "deepLink");

        this.title = title;
        this.deepLink = deepLink;
    }
}
