/*
 * Holds one slide of a feed carousel: its name, deep link and cover. Each string argument is
 * checked for null before anything is stored.
 */
package app.feed.model;

import app.analytics.ArgChecker;

public final class FeedSlider {

  public String name;
  public String deepLink;
  public String cover;

  public FeedSlider(String id, String name, String deepLink, String cover, double weight) {
    // A null argument raises an exception naming its label, e.g. "deep_link" for deepLink.
    ArgChecker.checkNotNullPairs(
        id, "id",
        name, "name",
        deepLink, "deep_link",
        cover, "cover");

    this.name = name;
    this.deepLink = deepLink;
    this.cover = cover;
  }

  public String getName() {
    return name;
  }

  public String getCover() {
    return cover;
  }

  /** The link a tap on this slide opens: its deep link. */
  public String getUrl() {
    return deepLink;
  }
}
