/*
 * An immutable promotion record holding a numeric id, the deep link it opens and its image, all
 * set once in the constructor.
 */
package app.promo2;

public final class PromoItem {
    public final int promoId;
    public final String promoDeepLink;
    public final String promoImage;
    public PromoItem(
        int promo_id,
        String promo_deep_link,
        String promo_image
    ) {
        promoId = promo_id;
        promoDeepLink = promo_deep_link;
        promoImage = promo_image;
    }
}
