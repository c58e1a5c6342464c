/*
 * Serializable model of one reader page, normally made with BookPageBuilder. parse copies fields
 * from a page JSON object and prefixes path, html_path and screenshot with baseUrl. It names an
 * unnamed page by its number and flags bookmarked or liked when the page number appears as an
 * integer in the given arrays. build then passes the collected values to the full constructor.
 * Chapter title and number come from the attached chapter when there is one, otherwise from the
 * page's own name and number.
 */
package app.reader;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class BookPage implements Serializable {
   public boolean isSelected;
   public String type;
   public String path;
   public int pageNumber;
   public String name;
   public String screenshot;
   public String fit;
   public boolean canRead;
   public BookChapter chapter;
   public String title;
   public boolean isBookmarked;
   public boolean isLiked;

   public final boolean isPreview() {
      // areEqual is null-safe, so a null type simply counts as not a preview.
      return Intrinsics.areEqual(this.type, "preview");
   }

   public final String getChapterTitle() {
      BookChapter chapter = this.chapter;
      // Falls back to the page name both when no chapter is attached and when the chapter's name
      // is null.
      String chapterName = chapter != null ? chapter.name : null;
      if (chapterName == null) {
         chapterName = this.name;
      }

      return chapterName;
   }

   public final int getChapterNumber() {
      BookChapter chapter = this.chapter;
      // order is boxed only to express the missing-chapter case; a chapter with order 0 still
      // yields 0, not pageNumber.
      Integer order = chapter != null ? chapter.order : null;
      return order != null ? order : this.pageNumber;
   }

   public BookPage() {
      // Index 0, empty strings, page 0, canRead false, no chapter, not bookmarked and not liked.
      this(0, "", "", "", 0, "", "", "", false, null, "", false, false);
   }

   /**
    * htmlPath is null-checked but, like index, kept in no field.
    */
   public BookPage(int index, String type, String path, String htmlPath, int pageNumber, String name, String screenshot, String fit, boolean canRead, BookChapter chapter, String title, boolean isBookmarked, boolean isLiked) {
      super();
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
      this.chapter = chapter;
      this.title = title;
      this.isBookmarked = isBookmarked;
      this.isLiked = isLiked;
   }

   /**
    * Fields start as empty strings so build works even without parse. baseUrl must be set before
    * parse for the prefixes to apply.
    */
   public static final class BookPageBuilder {
      public String type = "";
      public String name = "";
      public String title = "";
      public int pageNumber;
      public String path = "";
      public String htmlPath = "";
      public String screenshot = "";
      public String fit = "";
      public boolean canRead;
      public BookChapter chapter;
      public String baseUrl = "";
      public boolean bookmarked;
      public boolean liked;

      public final BookPage.BookPageBuilder parse(JSONObject json, JSONArray bookmarkArray, JSONArray likedArray) throws JSONException {
         Intrinsics.checkNotNullParameter(bookmarkArray, "bookmarkArray");
         Intrinsics.checkNotNullParameter(likedArray, "likedArray");
         // With a null json every string stays empty, pageNumber is 0 and canRead is true.
         String value = json != null ? json.optString("type") : null;
         String empty = "";
         if (value == null) {
            value = "";
         }

         this.type = value;
         String base = this.baseUrl;
         value = json != null ? json.optString("path") : null;
         if (value == null) {
            value = "";
         }

         // Plain concatenation: baseUrl "files/" and path "p1.jpg" give "files/p1.jpg", and an
         // empty baseUrl keeps the path unchanged.
         this.path = base + value;
         base = this.baseUrl;
         value = json != null ? json.optString("html_path") : null;
         if (value == null) {
            value = "";
         }

         this.htmlPath = base + value;
         this.pageNumber = json != null ? json.optInt("page_number") : 0;
         value = json != null ? json.optString("name") : null;
         if (value == null) {
            value = "";
         }

         // Pages without a name are named after their number.
         if (value.length() == 0) {
            // page_number 7 gives the name "7"; a missing page_number reads as 0 and gives "0".
            value = String.valueOf(this.pageNumber);
         }

         this.name = value;
         base = this.baseUrl;
         value = json != null ? json.optString("screenshot") : null;
         if (value == null) {
            value = "";
         }

         this.screenshot = base + value;
         value = json != null ? json.optString("fit") : null;
         if (value == null) {
            value = "";
         }

         this.fit = value;
         // Only a null json defaults to true; with json, a missing can_read reads as false.
         this.canRead = json != null ? json.optBoolean("can_read") : true;
         value = json != null ? json.optString("title") : null;
         if (value == null) {
            value = empty;
         }

         this.title = value;
         int page = this.pageNumber;
         Intrinsics.checkNotNullParameter(bookmarkArray, "jsonArray");
         int length = bookmarkArray.length();
         boolean found = false;
         // The scan does not stop at the first match. Only Integer elements count, so a page
         // number stored as a string or a Long never matches.
         for (int index = 0; index < length; index++) {
            Object item = bookmarkArray.get(index);
            if (item instanceof Integer && page == ((Number) item).intValue()) {
               found = true;
            }
         }

         this.bookmarked = found;
         page = this.pageNumber;
         Intrinsics.checkNotNullParameter(likedArray, "jsonArray");
         length = likedArray.length();
         found = false;
         // Same matching rule as for bookmarks, applied to likedArray.
         for (int index = 0; index < length; index++) {
            Object item = likedArray.get(index);
            if (item instanceof Integer && page == ((Number) item).intValue()) {
               found = true;
            }
         }

         this.liked = found;
         return this;
      }

      public final BookPage build() {
         // index is always 0 here, and chapter is whatever was assigned to the field, since parse
         // never sets it.
         return new BookPage(0, this.type, this.path, this.htmlPath, this.pageNumber, this.name, this.screenshot, this.fit, this.canRead, this.chapter, this.title, this.bookmarked, this.liked);
      }
   }
}
