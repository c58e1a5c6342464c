package ui.issue;

import java.util.ArrayList;

import org.json.JSONObject;

import app.magazine7.Magazine;
import r4.d_2;

/**
 * Plain mutable holder. deepLink is the string IssueClickBridge posts when the list asks for a
 * refresh.
 */
public final class IssueSection {
    public String deepLink;
    public String title;
    public ArrayList<Magazine> issues;
    public JSONObject size;

    public IssueSection(String title, String deepLink, ArrayList<Magazine> issues, JSONObject size) {
        d_2.m(title, "title");
        d_2.m(deepLink, "deepLink");
        d_2.m(issues, "issues");
        d_2.m(size, "size");
        this.title = title;
        this.deepLink = deepLink;
        this.issues = issues;
        this.size = size;
    }
}
