package app.issue;

import java.io.Serializable;

import r4.d_2;

/**
 * Serializable, so every field must stay serializable. All fields here are strings, an int or
 * booleans.
 */
public final class Issue implements Serializable {

    public String id;

    public String issueName;

    public String path;

    public int index;

    public String magazineLogo;

    public String issueDeepLink;

    public boolean available;

    public boolean selected;

    /**
     * Defaults: every string is empty, index is 0, and both flags are false.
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
        // title is checked with the others but kept in no field.
        super();
        d_2.m(id, "id");
        d_2.m(issueName, "issueName");
        d_2.m(title, "title");
        d_2.m(path, "path");
        d_2.m(magazineLogo, "magazineLogo");
        d_2.m(issueDeepLink, "issueDeepLink");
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
