/*
 * Data holder for one magazine section: its title, its article items, the magazine id and whether
 * it is followed.
 */
package app.magazine;

import java.util.ArrayList;

import app.feed.FeedItem;

import kotlin.jvm.internal.Intrinsics;

public final class MagazineSection {
    public ArrayList<FeedItem> articles;
    public boolean followed;
    public String magazineId;
    public String title;

    public MagazineSection(String title, ArrayList<FeedItem> articles, String magazineId, boolean followed, String icon) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(articles, "articles");
        Intrinsics.checkNotNullParameter(magazineId, "magazineId");
        // icon is checked for null but no field stores it.
        Intrinsics.checkNotNullParameter(icon, "icon");
        this.title = title;
        this.articles = articles;
        this.magazineId = magazineId;
        this.followed = followed;
    }
}
