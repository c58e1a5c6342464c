package app.gateway2;

public final class PaymentOption {
    public final String title;
    public final String image;
    public final String gateway;
    public final String option;
    public final String productId;

    /**
     * Every argument, including product_id, which is stored as productId, goes through the same
     * check before any field is set.
     */
    public PaymentOption(String title, String image, String gateway, String option, String product_id) {
        r4.d_2.m(title, "title");
        r4.d_2.m(image, "image");
        r4.d_2.m(gateway, "gateway");
        r4.d_2.m(option, "option");
        r4.d_2.m(product_id, "product_id");
        this.title = title;
        this.image = image;
        this.gateway = gateway;
        this.option = option;
        this.productId = product_id;
    }
}
