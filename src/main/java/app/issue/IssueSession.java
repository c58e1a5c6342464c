package app.issue;

import java.io.Serializable;
import java.util.ArrayList;

import app.reader.Cookie;
import r4.d_2;

/**
 * Serializable. Both lists are stored as passed, without copying.
 */
public final class IssueSession implements Serializable {

    public ArrayList<Cookie> cookies;

    public ArrayList<Issue> chapters;

    public IssueSession(ArrayList<Cookie> cookies, ArrayList<Issue> chapters) {
        d_2.m(cookies, "cookies");
        d_2.m(chapters, "chapters");
        this.cookies = cookies;
        this.chapters = chapters;
    }
}
