/*
 * Serializable magazine record with id, name, description, featured flag, logo and its
 * MinifiedIssue list. The full constructor null-checks every reference argument; publisherName is
 * checked but kept in no field. The no-arg constructor yields id 0, empty strings, not featured
 * and a new empty list.
 */
package app.magazine4;

import java.io.Serializable;
import java.util.ArrayList;

import app.magazine7.MinifiedIssue;

import kotlin.jvm.internal.Intrinsics;

public final class MagazineInfo implements Serializable {
   public int id;
   public String name;
   public String description;
   public boolean featured;
   public String logo;
   public ArrayList<MinifiedIssue> issues;

   public MagazineInfo() {
      // Argument order is id, name, publisherName, description, featured, logo, issues, so the
      // third empty string is the description.
      this(0, "", "", "", false, "", new ArrayList<MinifiedIssue>());
   }

   public MagazineInfo(int id, String name, String publisherName, String description, boolean featured, String logo, ArrayList<MinifiedIssue> minifyIssues) {
      super();
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(publisherName, "publisherName");
      Intrinsics.checkNotNullParameter(description, "description");
      Intrinsics.checkNotNullParameter(logo, "logo");
      Intrinsics.checkNotNullParameter(minifyIssues, "minifyIssues");
      this.id = id;
      this.name = name;
      this.description = description;
      this.featured = featured;
      this.logo = logo;
      this.issues = minifyIssues;
   }

   // Kotlin callers read and write the flag as the property isFeatured.
   public boolean isFeatured() {
      return featured;
   }

   public void setFeatured(boolean featured) {
      this.featured = featured;
   }
}
