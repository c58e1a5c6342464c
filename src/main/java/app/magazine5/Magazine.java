/*
 * Holds one magazine's title, its list of minified issues, and a JSON size object.
 */
package app.magazine5;

import java.util.ArrayList;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class Magazine {
    public String title;
    public ArrayList<app.magazine7.MinifiedIssue> issues;
    public JSONObject size;

    /**
     * Every argument, deepLink included, must be non-null or the constructor throws; the list and
     * JSON object are kept as references, not copies.
     */
    public Magazine(String title, String deepLink, ArrayList<app.magazine7.MinifiedIssue> issues, JSONObject size) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(deepLink, "deepLink");
        Intrinsics.checkNotNullParameter(issues, "issues");
        Intrinsics.checkNotNullParameter(size, "size");
        this.title = title;
        this.issues = issues;
        this.size = size;
    }
}
