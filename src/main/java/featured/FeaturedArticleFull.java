/*
 * Carries the six strings a featured article row shows and rejects a null in any of the seven
 * string parameters with an exception thrown before any field is set.
 */
package featured;

import kotlin.jvm.internal.Intrinsics;

/**
 * The "featured-article-full" feed section. id and ratio are checked by type only and not stored.
 */
public final class FeaturedArticleFull {
    public final String name;
    public final String date;
    public final String logo;
    public final String deepLink;
    public final String image;
    public final String title;

    /**
     * ratio is a primitive double and needs no check; id is checked although it is dropped, so a
     * null id still fails construction.
     */
    public FeaturedArticleFull(String id, String name, String date, String logo, String deepLink, String image, String title, double ratio) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(logo, "logo");
        Intrinsics.checkNotNullParameter(deepLink, "deepLink");
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(title, "title");
        // Fields are assigned only after every check has passed.
        this.name = name;
        this.date = date;
        this.logo = logo;
        this.deepLink = deepLink;
        this.image = image;
        this.title = title;
    }
}
