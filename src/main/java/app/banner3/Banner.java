/*
 * Holds one banner's deep link and image reference; the constructor requires both to be non-null.
 */
package app.banner3;

import kotlin.jvm.internal.Intrinsics;

public final class Banner {
    public String deepLink;
    public String image;

    public Banner(int id2, String deepLink, String image) {
        Intrinsics.checkNotNullParameter(deepLink, "deepLink");
        Intrinsics.checkNotNullParameter(image, "image");
        this.deepLink = deepLink;
        this.image = image;
    }
}
