package app.lottery.model;

import r4.d_2;

/**
 * A banner keeps only title, imageUrl, deepLink, endDate and promoCode from its constructor
 * arguments.
 */
public final class PromoBanner {

    public String title;
    public String imageUrl;
    public String deepLink;
    public String endDate;
    public PromoCode promoCode;

    /**
     * Defaults to id 0, empty strings and no promo code.
     */
    public PromoBanner() {
        this(0, "", "", "", "", "", "", "", "", null);
    }

    public PromoBanner(int id, String title, String title2, String description, String imageUrl, String pageUrl, String deepLink, String startDate, String endDate, PromoCode promoCode) {
        d_2.m(title, "title");
        d_2.m(title2, "title2");
        d_2.m(description, "description");
        d_2.m(imageUrl, "imageUrl");
        d_2.m(pageUrl, "pageUrl");
        d_2.m(deepLink, "deepLink");
        d_2.m(startDate, "startDate");
        d_2.m(endDate, "endDate");
        this.title = title;
        this.imageUrl = imageUrl;
        this.deepLink = deepLink;
        this.endDate = endDate;
        this.promoCode = promoCode;
    }
}
