package app.banner3;

import r4.d_2;

/**
 * Holds one banner's deep link and image reference; both fields are public and reassignable.
 */
public final class Banner {
    public String deepLink;
    public String image;

    public Banner(int id2, String deepLink, String image) {
        d_2.m(deepLink, "deepLink");
        d_2.m(image, "image");
        this.deepLink = deepLink;
        this.image = image;
    }
}
