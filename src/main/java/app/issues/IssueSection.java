/*
 * Plain holder for one issue section: title, deepLink (posted on retry by IssueClickHandler), the
 * issues it lists and a size JSONObject; the constructor rejects null for all four.
 */
package app.issues;

import java.util.ArrayList;

import org.json.JSONObject;

import app.magazine7.MinifiedIssue;

import kotlin.jvm.internal.Intrinsics;

public final class IssueSection {
   public String title;
   public String deepLink;
   public ArrayList<MinifiedIssue> issues;
   public JSONObject size;

   public IssueSection(String title, String deepLink, ArrayList<MinifiedIssue> issues, JSONObject size) {
      super();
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
