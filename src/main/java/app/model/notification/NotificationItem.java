package app.model.notification;

import r4.d_2;

public final class NotificationItem {

    public String id;

    public String title;

    public String deeplink;

    public boolean read;

    public String createdAt;

    public String body;

    public NotificationItem() {
        // Every text field defaults to an empty string, so each check in the full constructor
        // passes.
        this("", "", "", false, "", "", "", "");
    }


    public NotificationItem(String id, String title, String deeplink, boolean read,
                            String createAt, String subTitle, String body, String image_url) {
        d_2.m(id, "id");
        d_2.m(title, "title");
        d_2.m(deeplink, "deeplink");
        d_2.m(createAt, "createAt");
        d_2.m(subTitle, "subTitle");
        d_2.m(body, "body");
        d_2.m(image_url, "image_url");
        this.id = id;
        this.title = title;
        this.deeplink = deeplink;
        this.read = read;
        this.createdAt = createAt;
        // subTitle and image_url are checked but not stored in any field.
        this.body = body;
    }
}
