/*
 * Holds one notification's text, link, read flag and creation time as public mutable fields. The
 * no-argument constructor gives an empty item.
 */
package app.model.notification;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationItem {

    public String id;

    public String title;

    public String deeplink;

    public boolean read;

    public String createdAt;

    public String body;

    public NotificationItem() {
        // Every string starts as "" and read as false, so all of the non-null checks in the full
        // constructor pass.
        this("", "", "", false, "", "", "", "");
    }


    /**
     * Each String argument must be non-null; checkNotNullParameter throws on the first null it
     * meets, before any field is set.
     */
    public NotificationItem(String id, String title, String deeplink, boolean read,
                            String createAt, String subTitle, String body, String image_url) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(deeplink, "deeplink");
        Intrinsics.checkNotNullParameter(createAt, "createAt");
        Intrinsics.checkNotNullParameter(subTitle, "subTitle");
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(image_url, "image_url");
        this.id = id;
        this.title = title;
        this.deeplink = deeplink;
        this.read = read;
        // The createAt parameter is stored in the createdAt field.
        this.createdAt = createAt;
        this.body = body;
    }
}
