package app.magazine6;

import java.util.ArrayList;

import org.json.JSONObject;

import app.magazine7.Magazine;
import r4.d_2;

public final class MagazineInfo {

    public String title;

    public String deepLink;

    public ArrayList<Magazine> issues;

    public JSONObject size;

    /**
     * All four fields are public and mutable. The issues list is stored by reference, so later
     * changes by the caller show through here.
     */
    public MagazineInfo(String title, String deepLink, ArrayList<Magazine> issues, JSONObject size) {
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
