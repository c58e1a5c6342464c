/*
 * Holds a compact issue summary, built either directly through a masked constructor or through
 * Builder from JSON. Builder's JSON constructor reads an object that carries a "cover" map. update
 * reads the object that Issue.toJson writes and overwrites every builder field. build then copies
 * the builder's fields into a new MinifiedIssue. The masked constructor applies defaults before
 * its null checks, so for each string a caller must either pass a value or set that parameter's
 * bit.
 */
package app.magazine7;

import app.images.ResponsiveImage;
import app.account.DeviceInfoPreferences;
import kotlin.jvm.internal.Intrinsics;
import app.analytics.ArgChecker;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MinifiedIssue implements Serializable {
    public int id;
    public String title;
    public String name;
    public String desc;
    public String image;
    public double size;
    /**
     * Taken from the constructor's enabled argument; build and the item list in update always pass
     * false.
     */
    public boolean isSelected;
    /**
     * Milliseconds read from "downloaded_at", which Issue.toJson fills with the time of writing.
     */
    public long downloadedAt;

    /**
     * A mutable holder filled by a constructor and optionally by update, then turned into a
     * MinifiedIssue by build. Its strings start as "", so build passes the null checks unless a
     * public field is later set to null.
     */
    public static final class Builder {
        public int id;
        public String title;
        public String name;
        public String description;
        public String image;
        public String deepLink;
        /**
         * NaN when the source JSON has no numeric "size", because optDouble returns NaN for that
         * case.
         */
        public double size;
        public long downloadedAt;

        /**
         * A null model yields id 0, empty strings and size 0.0. A model with missing keys gets 0
         * and "" from optInt and optString, but size NaN from optDouble. The image URL comes from
         * a ResponsiveImage built from the four cover sizes.
         */
        public Builder(JSONObject model) {
            this.title = "";
            this.name = "";
            this.description = "";
            this.image = "";
            this.deepLink = "";

            this.id = model == null ? 0 : model.optInt("id");

            String title = model == null ? null : model.optString("title");
            // optString returns "" for a missing key, so this null case arises only when model is
            // null.
            if (title == null) title = "";
            this.title = title;

            String name = model == null ? null : model.optString("name");
            if (name == null) name = "";
            this.name = name;

            String description = model == null ? null : model.optString("description");
            if (description == null) description = "";
            this.description = description;

            // A missing "cover", or one that is not an object, leaves all four sizes empty.
            JSONObject cover = model == null ? null : model.optJSONObject("cover");
            String responsiveUrlSM = cover == null ? null : cover.optString("sm");
            if (responsiveUrlSM == null) responsiveUrlSM = "";
            String responsiveUrlMD = cover == null ? null : cover.optString("md");
            if (responsiveUrlMD == null) responsiveUrlMD = "";
            String responsiveUrlLG = cover == null ? null : cover.optString("lg");
            if (responsiveUrlLG == null) responsiveUrlLG = "";
            String responsiveUrlXL = cover == null ? null : cover.optString("xl");
            if (responsiveUrlXL == null) responsiveUrlXL = "";

            this.image = new ResponsiveImage(responsiveUrlSM, responsiveUrlMD, responsiveUrlLG, responsiveUrlXL).getUrl();

            String deepLink = model == null ? null : model.optString("deep_link");
            if (deepLink == null) deepLink = "";
            this.deepLink = deepLink;

            this.size = model == null ? 0.0 : model.optDouble("size");
        }

        /**
         * Overwrites id, title, name, description, image, downloadedAt, deepLink and size, so
         * whatever the constructor set is replaced. title is the magazine's name, or "" when there
         * is no magazine. Example: {"id":7,"name":"May","magazine":{"id":3,"name":"Travel"}} gives
         * id 7, title "Travel", name "May", description "", downloadedAt 0 and size NaN.
         */
        public final Builder update(JSONObject issueJson) throws JSONException {
            this.id = issueJson.optInt("id");
            // Null when the key is missing or not an object. Every magazine-derived value then
            // falls back to "", and the item list to empty.
            JSONObject magazineJson = issueJson.optJSONObject("magazine");
            ArrayList<MinifiedIssue> minifyIssues = new ArrayList<>();
            // Fails when the magazine has no id.
            if (magazineJson != null) {
                magazineJson.getInt("id");
            }
            String magazineName = magazineJson == null ? null : magazineJson.optString("name");
            if (magazineName == null) {
                magazineName = "";
            }
            String publisherName = magazineJson == null ? null : magazineJson.optString("publisher_name");
            if (publisherName == null) {
                publisherName = "";
            }
            String magazineDescription = magazineJson == null ? null : magazineJson.optString("description");
            if (magazineDescription == null) {
                magazineDescription = "";
            }
            if (magazineJson != null) {
                magazineJson.optBoolean("is_followed");
            }
            JSONObject logoJson = magazineJson == null ? null : magazineJson.optJSONObject("logo");
            String logo = logoJson == null ? null : logoJson.optString("sm");
            if (logo == null) {
                logo = "";
            }
            JSONArray items;
            if (magazineJson == null) {
                items = null;
            } else {
                items = magazineJson.optJSONArray("items");
            }
            // A missing "items" array becomes an empty one, so the loop below needs no null check
            // and is skipped.
            if (items == null) {
                items = new JSONArray();
            }

            int length = items.length();
            // The loop visits indexes 0 to length - 1 and breaks once next reaches length; with 3
            // items it runs for i = 0, 1, 2.
            if (length > 0) {
                int i = 0;
                while (true) {
                    int next = i + 1;
                    // optJSONObject returns null for an entry that is not an object. Such an entry
                    // still adds a MinifiedIssue with id 0, empty strings and size 0.0.
                    JSONObject item = items.optJSONObject(i);
                    int itemId = item == null ? 0 : item.optInt("id");
                    String itemTitle = item == null ? null : item.optString("title");
                    if (itemTitle == null) {
                        itemTitle = "";
                    }
                    String itemName = item == null ? null : item.optString("name");
                    if (itemName == null) {
                        itemName = "";
                    }
                    String itemDescription = item == null ? null : item.optString("description");
                    if (itemDescription == null) {
                        itemDescription = "";
                    }
                    JSONObject itemCover = item == null ? null : item.optJSONObject("cover");
                    String coverSm = itemCover == null ? null : itemCover.optString("sm");
                    if (coverSm == null) {
                        coverSm = "";
                    }
                    String coverMd = itemCover == null ? null : itemCover.optString("md");
                    if (coverMd == null) {
                        coverMd = "";
                    }
                    String coverLg = itemCover == null ? null : itemCover.optString("lg");
                    if (coverLg == null) {
                        coverLg = "";
                    }
                    String coverXl = itemCover == null ? null : itemCover.optString("xl");
                    if (coverXl == null) {
                        coverXl = "";
                    }
                    ArgChecker.checkNotNullPairs(coverSm, "sm", coverMd, "md", coverLg, "lg", coverXl, "xl");
                    String itemImage;
                    // Tablets get the medium cover URL, and other devices the small one.
                    if (((DeviceInfoPreferences) DeviceInfoPreferences.Companion.getInstance()).isTablet()) {
                        itemImage = coverMd;
                    } else {
                        itemImage = coverSm;
                    }
                    String itemDeepLink = item == null ? null : item.optString("deep_link");
                    if (itemDeepLink == null) {
                        itemDeepLink = "";
                    }
                    // An object item without a numeric "size" gives NaN; only a null item gives
                    // 0.0.
                    double itemSize = item == null ? 0.0 : item.optDouble("size");
                    // Mask 512 matches none of the constructor's default bits, so each value
                    // passed here is kept, and isSelected is false.
                    minifyIssues.add(new MinifiedIssue(itemId, itemTitle, itemName, itemDescription, itemImage, itemDeepLink, 0L, itemSize, false, false, 512));
                    if (next >= length) {
                        break;
                    }
                    i = next;
                }
            }

            Intrinsics.checkNotNullParameter(magazineName, "name");
            Intrinsics.checkNotNullParameter(publisherName, "publisherName");
            Intrinsics.checkNotNullParameter(magazineDescription, "description");
            Intrinsics.checkNotNullParameter(logo, "logo");
            Intrinsics.checkNotNullParameter(minifyIssues, "minifyIssues");

            this.title = magazineName;
            String name = issueJson.optString("name");
            this.name = name == null ? "" : name;
            String description = issueJson.optString("description");
            this.description = description == null ? "" : description;
            String image = issueJson.optString("image");
            this.image = image == null ? "" : image;
            // optLong returns 0 when "downloaded_at" is missing.
            this.downloadedAt = issueJson.optLong("downloaded_at");
            String deepLink = issueJson.optString("deep_link");
            this.deepLink = deepLink == null ? "" : deepLink;
            // NaN when "size" is missing, as in the JSON constructor.
            this.size = issueJson.optDouble("size");
            return this;
        }

		/**
		 * With bit 1 set, the json argument is not read and the builder starts from an empty object,
		 * which gives default strings but size NaN. Without bit 1, the given json is used.
		 */
		public Builder(JSONObject json, int mask) {
			// A null json with bit 1 clear reaches the main constructor as null and gives id 0,
			// empty strings and size 0.0, whereas setting bit 1 gives size NaN.
			this((mask & 1) != 0 ? new JSONObject() : json);
		}

		/**
		 * Copies the builder's current values, so calling update first makes the result reflect
		 * that JSON. A public field set to null beforehand makes the constructor throw.
		 */
		public final MinifiedIssue build() {
            // Mask 512 again keeps every value. isSelected is always false.
            return new MinifiedIssue(this.id, this.title, this.name, this.description, this.image, this.deepLink, this.downloadedAt, this.size, false, false, 512);
        }
    }

    // Parameters whose bit is set in mask take their default values.
    public MinifiedIssue(int id, String title, String name, String desc, String image, String deepLink, long downloadedAt, double size, boolean enabled, boolean unusedFlag, int mask) {
        // Bits map to parameters in order: 1 id, 2 title, 4 name, 8 desc, 16 image, 32 deepLink,
        // 64 downloadedAt, 128 size, 256 enabled. Defaults are applied before the null checks, so
        // a null string passes only when its bit is set. For example, mask 6 with title and name
        // null gives both as "".
        if ((mask & 1) != 0) {
            id = 0;
        }
        if ((mask & 2) != 0) {
            title = "";
        }
        if ((mask & 4) != 0) {
            name = "";
        }
        if ((mask & 8) != 0) {
            desc = "";
        }
        if ((mask & 16) != 0) {
            image = "";
        }
        String deepLinkValue = (mask & 32) != 0 ? "" : deepLink;
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(desc, "desc");
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(deepLinkValue, "deepLink");
        double sizeValue = (mask & 128) != 0 ? 0.0 : size;
        boolean enabledValue = (mask & 256) != 0 ? false : enabled;
        this.id = id;
        this.title = title;
        this.name = name;
        this.desc = desc;
        this.image = image;
        this.size = sizeValue;
        this.isSelected = enabledValue;
        this.downloadedAt = (mask & 64) != 0 ? 0L : downloadedAt;
    }

    // The Kotlin callers' form: the trailing flag takes its default, false.
    public MinifiedIssue(int id, String title, String name, String desc, String image, String deepLink, long downloadedAt, double size, boolean enabled) {
        // Mask 0 keeps every argument, so each string passed here must be non-null.
        this(id, title, name, desc, image, deepLink, downloadedAt, size, enabled, false, 0);
    }

    /**
     * 1023 sets bits 0 to 9, so id is 0, every string is "", size is 0.0 and isSelected is false.
     */
    public MinifiedIssue() {
        this(0, null, null, null, null, null, 0L, 0.0, false, false, 1023);
    }
}
