/*
 * Serializable reader state holding cookies and a list of BookPage entries named chapters; the
 * no-arg constructor starts both as new empty lists, and the other rejects null lists.
 */
package app.reader;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class BookState implements Serializable {
   public ArrayList<Cookie> cookies;
   public ArrayList<BookPage> chapters;

   public BookState(ArrayList<Cookie> cookies, ArrayList<BookPage> chapters) {
      super();
      Intrinsics.checkNotNullParameter(cookies, "cookies");
      Intrinsics.checkNotNullParameter(chapters, "chapters");
      this.cookies = cookies;
      this.chapters = chapters;
   }

   public BookState() {
      this(new ArrayList<Cookie>(), new ArrayList<BookPage>());
   }
}
