/*
 * Serializable holder for a cookie list and a list of Issue chapters. Both lists must be non-null
 * and are stored as the given list objects, so later changes made by the caller show through.
 */
package app.issue;

import java.io.Serializable;
import java.util.ArrayList;

import app.reader.Cookie;
import kotlin.jvm.internal.Intrinsics;

public final class IssueSession implements Serializable {

    public ArrayList<Cookie> cookies;

    public ArrayList<Issue> chapters;

    public IssueSession(ArrayList<Cookie> cookies, ArrayList<Issue> chapters) {
        Intrinsics.checkNotNullParameter(cookies, "cookies");
        Intrinsics.checkNotNullParameter(chapters, "chapters");
        this.cookies = cookies;
        this.chapters = chapters;
    }
}
