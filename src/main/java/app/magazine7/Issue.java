/*
 * Models one magazine issue as mutable public fields and turns it into JSON that
 * MinifiedIssue.Builder.update reads back. The masked constructor replaces the parameters whose
 * bits are set with defaults and then delegates to the full constructor. The full constructor
 * rejects null strings before it stores anything. displayName joins the magazine and issue names.
 * toJson writes the plain fields, nested status and magazine objects and a fresh timestamp into a
 * new JSONObject.
 */
package app.magazine7;

import java.io.Serializable;

import app.images.ResponsiveImage;
import app.magazine4.MagazineInfo;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable, so Java serialization of an issue succeeds only if the IssueStatus and
 * MagazineInfo objects it holds are serializable too.
 */
public final class Issue implements Serializable {
    public int id;
    public String name;
    public String description;
    public String updatedAt;
    public String webLink;
    public String deepLink;
    public String subscribeLink;
    public String price;
    public String region;
    public String language;
    public int likesCount;
    public String image;
    /**
     * May be null; toJson then leaves the "status" key out.
     */
    public IssueStatus status;
    /**
     * May be null; displayName and toJson both handle that case.
     */
    public MagazineInfo magazine;
    public String downloadsCategory;
    public String readFileSize;
    /**
     * Written by toJson under the key "size", which becomes MinifiedIssue's size when the JSON is
     * read back.
     */
    public double itemsize;

    /**
     * Builds "<magazine name> / <issue name>", e.g. "Travel / May". If magazine or name is null,
     * StringBuilder appends the text "null", giving for example "null / May".
     */
    public final String displayName() {
        StringBuilder sb = new StringBuilder();
        MagazineInfo magazine = this.magazine;
        sb.append(magazine == null ? null : magazine.name);
        sb.append(" / ");
        sb.append(this.name);
        return sb.toString();
    }

    /**
     * Keys use snake_case, and subscribeLink goes under "subscribe". org.json's put removes a key
     * whose value is null, so a null field, status or magazine leaves its key out rather than
     * writing JSON null.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("name", name);
        json.put("updated_at", updatedAt);
        json.put("web_link", webLink);
        json.put("deep_link", deepLink);
        json.put("subscribe", subscribeLink);
        json.put("price", price);
        json.put("region", region);
        json.put("language", language);
        json.put("likes_count", likesCount);
        json.put("image", image);
        // The readers of a stored issue (MinifiedIssue.Builder.update, the readers' local load)
        // also read "description" and the "cover" sizes.
        json.put("description", description);
        // The small and medium cover sizes both point at the one image URL, so a reader that picks
        // either size gets it.
        json.put("cover", new JSONObject().put("sm", image).put("md", image));

        IssueStatus status = this.status;
        JSONObject statusJson = null;
        if (status == null) {
            statusJson = null;
        } else {
            statusJson = new JSONObject();
            statusJson.put("purchased", status.purchased);
            statusJson.put("subscribed", status.subscribed);
            statusJson.put("can_comment", status.canComment);
            statusJson.put("has_preview", status.hasPreview);
            statusJson.put("liked", status.liked);
            statusJson.put("is_bookmarked", status.isBookmarked);
        }
        json.put("status", statusJson);

        MagazineInfo magazine = this.magazine;
        JSONObject magazineJson = null;
        if (magazine != null) {
            magazineJson = new JSONObject();
            magazineJson.put("id", magazine.id);
            magazineJson.put("name", magazine.name);
        }
        json.put("magazine", magazineJson);

        json.put("downloads_category", downloadsCategory);
        json.put("read_file_size", readFileSize);
        // Stamped when the JSON is written, not taken from the issue, so two calls give different
        // values.
        json.put("downloaded_at", System.currentTimeMillis());
        // put with a double throws JSONException for NaN or infinity, so itemsize must be finite
        // for toJson to succeed.
        json.put("size", itemsize);

        return json;
    }

    public Issue() {
        // 4194303 is 2^22 - 1 and sets bits 0 to 21, so every argument is replaced by its default:
        // id 0, every string "", status, coverImage and magazine null, and itemsize 0.0.
        this(0, null, null, null, null, null, null, null, null, null, null, 0, 0, null, null, null, null, 0, null, null, 0L, 0.0, 4194303);
    }

    /**
     * Every String parameter is checked before any field is assigned, so a null string throws and
     * no half-filled issue results. status, coverImage and magazine may be null.
     */
    public Issue(int id, String name, String description, String updatedAt, String webLink, String deepLink, String subscribeLink, String price, String issues, String region, String language, int likesCount, int unusedCount, String image, IssueStatus status, ResponsiveImage coverImage, MagazineInfo magazine, int unusedIndex, String downloadsCategory, String readFileSize, long downloadedAt, double itemsize) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(updatedAt, "updatedAt");
        Intrinsics.checkNotNullParameter(webLink, "webLink");
        Intrinsics.checkNotNullParameter(deepLink, "deepLink");
        // The check reports subscribeLink under the label "subscribe", so an error for that
        // argument names "subscribe".
        Intrinsics.checkNotNullParameter(subscribeLink, "subscribe");
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(issues, "issues");
        Intrinsics.checkNotNullParameter(region, "region");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(downloadsCategory, "downloadsCategory");
        Intrinsics.checkNotNullParameter(readFileSize, "readFileSize");

        this.id = id;
        this.name = name;
        this.description = description;
        this.updatedAt = updatedAt;
        this.webLink = webLink;
        this.deepLink = deepLink;
        this.subscribeLink = subscribeLink;
        this.price = price;
        this.region = region;
        this.language = language;
        this.likesCount = likesCount;
        this.image = image;
        this.status = status;
        this.magazine = magazine;
        this.downloadsCategory = downloadsCategory;
        this.readFileSize = readFileSize;
        this.itemsize = itemsize;
    }

    // Parameters whose bit is set in mask take their default values.
    public Issue(int id, String name, String description, String updatedAt, String webLink, String deepLink, String subscribeLink, String price, String issues, String region, String language, int likesCount, int unusedCount, String image, IssueStatus status, ResponsiveImage coverImage, MagazineInfo magazine, int unusedIndex, String downloadsCategory, String readFileSize, long downloadedAt, double itemsize, int mask) {
        // Bits follow parameter order, from bit 0 (id, value 1) to bit 21 (itemsize, value
        // 2097152). Status, coverImage and magazine default to null when their
        // bits are set.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? "" : description, (mask & 8) != 0 ? "" : updatedAt, (mask & 16) != 0 ? "" : webLink, (mask & 32) != 0 ? "" : deepLink, (mask & 64) != 0 ? "" : subscribeLink, (mask & 128) != 0 ? "" : price, (mask & 256) != 0 ? "" : issues, (mask & 512) != 0 ? "" : region, (mask & 1024) != 0 ? "" : language, (mask & 2048) != 0 ? 0 : likesCount, (mask & 4096) != 0 ? 0 : unusedCount, (mask & 8192) != 0 ? "" : image, (mask & 16384) != 0 ? null : status, (mask & 32768) != 0 ? null : coverImage, (mask & 65536) != 0 ? null : magazine, (mask & 131072) != 0 ? 0 : unusedIndex, (mask & 262144) != 0 ? "" : downloadsCategory, (mask & 524288) == 0 ? readFileSize : "", (mask & 1048576) != 0 ? 0L : downloadedAt, (mask & 2097152) != 0 ? 0.0d : itemsize);
    }

}
