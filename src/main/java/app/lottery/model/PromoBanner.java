/*
 * Holds the data for one promotional banner in public mutable fields: a title, image address, deep
 * link, end date and an optional promo code. The full constructor throws if any string argument is
 * null and keeps five of its values.
 */
package app.lottery.model;

import kotlin.jvm.internal.Intrinsics;

public final class PromoBanner {

    public String title;
    public String imageUrl;
    public String deepLink;
    public String endDate;
    public PromoCode promoCode;

    /**
     * Starts every string field as an empty string and leaves promoCode null, so a default banner
     * begins with no null strings.
     */
    public PromoBanner() {
        this(0, "", "", "", "", "", "", "", "", null);
    }

    public PromoBanner(int id, String title, String title2, String description, String imageUrl, String pageUrl, String deepLink, String startDate, String endDate, PromoCode promoCode) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(title2, "title2");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        Intrinsics.checkNotNullParameter(pageUrl, "pageUrl");
        Intrinsics.checkNotNullParameter(deepLink, "deepLink");
        Intrinsics.checkNotNullParameter(startDate, "startDate");
        Intrinsics.checkNotNullParameter(endDate, "endDate");
        this.title = title;
        this.imageUrl = imageUrl;
        this.deepLink = deepLink;
        this.endDate = endDate;
        this.promoCode = promoCode;
    }
}
