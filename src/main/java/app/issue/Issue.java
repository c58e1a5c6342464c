/*
 * Holds one issue's identity, storage path, list position, logo, deep link and the available and
 * selected flags. Because it is Serializable, an Issue can be put into a Bundle or Intent extra
 * and handed between screens.
 */
package app.issue;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Issue implements Serializable {

    public String id;

    public String issueName;

    public String path;

    public int index;

    public String magazineLogo;

    public String issueDeepLink;

    public boolean available;

    public boolean selected;

    /** issueDeepLink under the name NewsFeedActivity reads. */
    public String getDeepLink() {
        return issueDeepLink;
    }

    /**
     * Delegates with empty strings, index 0 and both flags false, which pass every non-null check
     * in the full constructor.
     */
    public Issue() {
        this("", "", "", "", 0, "", "", false, false);
    }

    public Issue(
                 String id,
                 String issueName,
                 String title,
                 String path,
                 int index,
                 String magazineLogo,
              String issueDeepLink,
                 boolean available,
                 boolean selected) {
        super();
        // All string arguments are checked before any field is assigned, so a null argument throws
        // and leaves no partly built object. index, available and selected are stored unchecked.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(issueName, "issueName");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(magazineLogo, "magazineLogo");
        Intrinsics.checkNotNullParameter(issueDeepLink, "issueDeepLink");
        this.id = id;
        this.issueName = issueName;
        this.path = path;
        this.index = index;
        this.magazineLogo = magazineLogo;
        this.issueDeepLink = issueDeepLink;
        this.available = available;
        this.selected = selected;
    }
}
