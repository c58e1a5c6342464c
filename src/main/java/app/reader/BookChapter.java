/*
 * Serializable chapter record for the reader: id, name, type, url, screenshot, fit and order.
 * BookPage takes its chapter title from name and its chapter number from order. The constructor
 * null-checks every string argument, including title, which it keeps in no field.
 */
package app.reader;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class BookChapter implements Serializable {
   public int id;
   public String name;
   public String type;
   public String url;
   public String screenshot;
   public String fit;
   public int order;

   public BookChapter(int id, String name, String title, String type, String url, String screenshot, String fit, int order) {
      super();
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(type, "type");
      Intrinsics.checkNotNullParameter(url, "url");
      Intrinsics.checkNotNullParameter(screenshot, "screenshot");
      Intrinsics.checkNotNullParameter(fit, "fit");
      this.id = id;
      this.name = name;
      this.type = type;
      this.url = url;
      this.screenshot = screenshot;
      this.fit = fit;
      this.order = order;
   }
}
