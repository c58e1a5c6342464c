/*
 * Holds the strings that describe one payment choice: a title, an image, a gateway, an option and
 * a product id. Each constructor argument is checked for null before it is assigned, and the
 * product_id parameter is stored in the productId field.
 */
package app.gateway2;

public final class PaymentOption {
    public final String title;
    public final String image;
    public final String gateway;
    public final String option;
    public final String productId;

    public PaymentOption(String title, String image, String gateway, String option, String product_id) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(image, "image");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gateway, "gateway");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(option, "option");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(product_id, "product_id");
        this.title = title;
        this.image = image;
        this.gateway = gateway;
        this.option = option;
        this.productId = product_id;
    }
}
