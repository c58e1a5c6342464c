/*
 * Holds one table-of-contents entry: its number, name, type, url, screenshot, fit and page number.
 * A Page with an attached entry shows this entry's name and page number instead of its own. The
 * constructor rejects null for every string argument it is given.
 */
package app.book;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class TocEntry implements Serializable {
    public int number;
    public String name;
    public String type;
    public String url;
    public String screenshot;
    public String fit;
    public int pageNumber;


    public TocEntry(int number, String name, String title, String type, String url, String screenshot, String fit, int pageNumber) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(screenshot, "screenshot");
        Intrinsics.checkNotNullParameter(fit, "fit");
        this.number = number;
        this.name = name;
        this.type = type;
        this.url = url;
        this.screenshot = screenshot;
        this.fit = fit;
        this.pageNumber = pageNumber;

    }
}
