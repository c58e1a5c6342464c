/*
 * Models one page of a book and builds it from a JSON page entry. PageBuilder.fromJson reads the
 * entry's keys and puts baseUrl in front of path, html_path and screenshot. It marks the page
 * bookmarked or liked when its page number appears in the given arrays, and build then creates the
 * Page. baseUrl must be set before fromJson runs, because fromJson reads it at call time. When a
 * table-of-contents entry is attached, getDisplayName and getPageNumber prefer its values over the
 * page's own.
 */
package app.book;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class Page implements Serializable {

    public String type;
    public String path;
    public int pageNumber;
    public String name;
    public String screenshot;
    public String fit;
    public boolean canRead;
    public TocEntry toc;
    public String title;
    public boolean bookmarked;
    public boolean liked;
    public boolean isHidden;

    // Prefers the table-of-contents name over the page's own name
    public final String getDisplayName() {
        // Example: with toc null and name "12", the result is "12"; with a toc named "Intro", it
        // is "Intro". A toc whose name is null also falls back to name.
        String displayName;
        TocEntry tocEntry = this.toc;
        if (tocEntry == null) {
            displayName = null;
        } else {
            displayName = tocEntry.name;
        }

        if (displayName == null) {
            displayName = this.name;
        }
        return displayName;
    }

    public final int getPageNumber() {
        // With a toc set, its page number always wins: TocEntry.pageNumber is an int, so the boxed
        // value is never null. Example: toc.pageNumber 7 and pageNumber 3 give 7, while no toc
        // gives 3.
        TocEntry tocEntry = this.toc;
        Integer valueOf;
        if (tocEntry == null) {
            valueOf = null;
        } else {
            valueOf = tocEntry.pageNumber;
        }
        return valueOf == null ? this.pageNumber : valueOf.intValue();
    }

    public final boolean isPreview() {
        boolean equals;
        // areEqual handles null, so a null type is simply not a preview.
        equals = Intrinsics.areEqual(this.type, "preview");
        return equals;
    }

    public Page(int id, String type, String path, String htmlPath, int pageNumber, String name, String screenshot, String fit, boolean canRead, TocEntry toc, String title, boolean bookmarked, boolean liked) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(htmlPath, "htmlPath");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(screenshot, "screenshot");
        Intrinsics.checkNotNullParameter(fit, "fit");
        Intrinsics.checkNotNullParameter(title, "title");
        this.type = type;
        this.path = path;
        this.pageNumber = pageNumber;
        this.name = name;
        this.screenshot = screenshot;
        this.fit = fit;
        this.canRead = canRead;
        this.toc = toc;
        this.title = title;
        this.bookmarked = bookmarked;
        this.liked = liked;
    }

    public Page() {
        // The empty-string defaults pass the constructor's not-null checks; toc stays null, so the
        // getters fall back to the page's own name and number.
        this(0, "", "", "", 0, "", "", "", false, null, "", false, false);
    }

    /**
     * Collects page values that fromJson fills and build copies into a new Page.
     */
    public static final class PageBuilder {

        public String type;
        public String name;
        public String title;
        public String path;
        public String htmlPath;
        public String screenshot;
        public String fit;
        public int pageNumber;
        public boolean canRead;
        public TocEntry toc;
        public boolean bookmarked;
        public boolean liked;
        /**
         * Prefix joined in front of path, html_path and screenshot; it defaults to "", which
         * leaves those values unchanged.
         */
        public String baseUrl;

        public PageBuilder() {
            // Every string starts as "", so build passes Page's not-null checks even if fromJson
            // was never called.
            this.type = "";
            this.name = "";
            this.title = "";
            this.path = "";
            this.htmlPath = "";
            this.screenshot = "";
            this.fit = "";
            this.baseUrl = "";
        }

        /**
         * A null jsonObject is accepted and gives "" strings, page number 0, name "0" and canRead
         * true. Both arrays must be non-null.
         */
        public final PageBuilder fromJson(JSONObject jsonObject, JSONArray bookmarkArray, JSONArray likedArray) throws JSONException {
            Intrinsics.checkNotNullParameter(bookmarkArray, "bookmarkArray");
            Intrinsics.checkNotNullParameter(likedArray, "likedArray");

            String typeValue;
            // optString returns "" for a missing key, so these null checks matter only when
            // jsonObject itself is null.
            if (jsonObject == null || (typeValue = jsonObject.optString("type")) == null) {
                typeValue = "";
            }
            this.type = typeValue;
            String pathValue;
            if (jsonObject == null || (pathValue = jsonObject.optString("path")) == null) {
                pathValue = "";
            }
            // Example: baseUrl "books/1/" and path "p3.jpg" give "books/1/p3.jpg".
            this.path = Intrinsics.stringPlus(this.baseUrl, pathValue);
            String htmlPathValue;
            if (jsonObject == null || (htmlPathValue = jsonObject.optString("html_path")) == null) {
                htmlPathValue = "";
            }
            this.htmlPath = Intrinsics.stringPlus(this.baseUrl, htmlPathValue);
            // optInt gives 0 for a missing or non-numeric page_number, which the name fallback
            // below then turns into "0".
            this.pageNumber = jsonObject == null ? 0 : jsonObject.optInt("page_number");
            String nameValue;
            if (jsonObject == null || (nameValue = jsonObject.optString("name")) == null) {
                nameValue = "";
            }
            // Unnamed pages fall back to their page number
            this.name = nameValue.length() == 0 ? String.valueOf(this.pageNumber) : nameValue;
            String screenshotValue;
            if (jsonObject == null || (screenshotValue = jsonObject.optString("screenshot")) == null) {
                screenshotValue = "";
            }
            this.screenshot = Intrinsics.stringPlus(this.baseUrl, screenshotValue);
            String fitValue;
            if (jsonObject == null || (fitValue = jsonObject.optString("fit")) == null) {
                fitValue = "";
            }
            this.fit = fitValue;
            // When the object is present but has no can_read key, optBoolean gives false; only a
            // null object gives true.
            this.canRead = jsonObject == null ? true : jsonObject.optBoolean("can_read");
            String titleValue;
            if (jsonObject == null || (titleValue = jsonObject.optString("title")) == null) {
                titleValue = "";
            }
            this.title = titleValue;

            // Every entry is scanned, even after a match. Only Integer items count, so an entry
            // stored as a string never matches. Example: [3, "5", 7] with page number 5 gives
            // false.
            int bookmarkPage = this.pageNumber;
            boolean isBookmarked = false;
            int length = bookmarkArray.length();
            for (int index = 0; index < length; index++) {
                Object item = bookmarkArray.get(index);
                if ((item instanceof Integer) && bookmarkPage == ((Number) item).intValue()) {
                    isBookmarked = true;
                }
            }
            this.bookmarked = isBookmarked;

            // Same rule as bookmarks: only Integer entries equal to the page number mark the page
            // liked.
            int likedPage = this.pageNumber;
            boolean isLiked = false;
            int likedLength = likedArray.length();
            for (int index = 0; index < likedLength; index++) {
                Object item = likedArray.get(index);
                if ((item instanceof Integer) && likedPage == ((Number) item).intValue()) {
                    isLiked = true;
                }
            }
            this.liked = isLiked;
            return this;
        }

        public final Page build() {
            // Passes 0 as the id and hands over the builder's toc, which fromJson does not set.
            return new Page(0, this.type, this.path, this.htmlPath, this.pageNumber, this.name, this.screenshot, this.fit, this.canRead, this.toc, this.title, this.bookmarked, this.liked);
        }
    }
}
