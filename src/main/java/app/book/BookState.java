/*
 * Holds a reader's saved cookies and chapter pages together as one serializable object. The
 * default constructor starts both lists empty.
 */
package app.book;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class BookState implements Serializable {
    public ArrayList<ReaderCookie> cookies;
    public ArrayList<Page> chapters;

    public BookState() {
        cookies = new ArrayList<ReaderCookie>();
        chapters = new ArrayList<Page>();
    }


    /**
     * Keeps the given lists themselves, not copies, after rejecting null for either.
     */
    public BookState(ArrayList<ReaderCookie> cookies, ArrayList<Page> chapters) {
        Intrinsics.checkNotNullParameter(cookies, "cookies");
        Intrinsics.checkNotNullParameter(chapters, "chapters");
        this.cookies = cookies;
        this.chapters = chapters;
    }
}
