/*
 * Holds one titled group of minified issues together with a JSON object named size. A null title,
 * size or list is rejected at construction, but the fields stay public and mutable.
 */
package issues;

import java.util.ArrayList;

import org.json.JSONObject;

import app.magazine7.MinifiedIssue;

import kotlin.jvm.internal.Intrinsics;

public final class IssueGroup 
{
    public String title;
    public JSONObject size;
    public ArrayList<MinifiedIssue> issues; // 记录列表

    public IssueGroup(final String title,final JSONObject size,final ArrayList<MinifiedIssue> issues) 
    {
        Intrinsics.checkNotNullParameter(title,"title");
        Intrinsics.checkNotNullParameter(size,"size");
        Intrinsics.checkNotNullParameter(issues,"issues");
        this.title = title;
        this.size = size;
        this.issues = issues;
    }
}
