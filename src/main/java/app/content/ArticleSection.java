/*
 * Groups feed articles under one section title. The constructor rejects a null title or list and
 * keeps the given list itself rather than a copy.
 */
package app.content;

import java.util.ArrayList;

import app.feed.FeedItem;
import kotlin.jvm.internal.Intrinsics;

public final class ArticleSection {
    public String title;
    public ArrayList<FeedItem> articles;

    public ArticleSection(String title, ArrayList<FeedItem> articles) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(articles, "articles");
        this.title = title;
        this.articles = articles;
    }
}
