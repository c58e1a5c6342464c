/*
 * Holds one issue section: its title, the deep link IssueClickBridge posts on refresh, its issues
 * and a size JSON object. The constructor rejects null for every argument, and the fields stay
 * public and mutable afterwards.
 */
package ui.issue;

import java.util.ArrayList;

import org.json.JSONObject;

import app.magazine7.MinifiedIssue;
import kotlin.jvm.internal.Intrinsics;

public final class IssueSection {
    public String deepLink;
    public String title;
    public ArrayList<MinifiedIssue> issues;
    public JSONObject size;

    public IssueSection(String title, String deepLink, ArrayList<MinifiedIssue> issues, JSONObject size) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(deepLink, "deepLink");
        Intrinsics.checkNotNullParameter(issues, "issues");
        Intrinsics.checkNotNullParameter(size, "size");
        this.title = title;
        this.deepLink = deepLink;
        this.issues = issues;
        this.size = size;
    }
}
