/*
 * Holds one magazine section's title, deep link, issue list and size JSON. The constructor throws
 * on a null argument, but the public fields can be reassigned afterward; HolderClickListener reads
 * deepLink.
 */
package app.magazine6;

import java.util.ArrayList;

import org.json.JSONObject;

import app.magazine7.MinifiedIssue;
import kotlin.jvm.internal.Intrinsics;

public final class MagazineInfo {

    public String title;

    public String deepLink;

    public ArrayList<MinifiedIssue> issues;

    public JSONObject size;

    public MagazineInfo(String title, String deepLink, ArrayList<MinifiedIssue> issues, JSONObject size) {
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
