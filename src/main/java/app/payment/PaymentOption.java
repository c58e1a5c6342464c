package app.payment;

import kotlin.jvm.internal.Intrinsics;

/**
 * One QPay bank option of an order. The arguments follow the JSON keys: option, handler, link,
 * image, qr_image and title; the bank list reads option as id, image as imageUrl and title as
 * name. Not the gateway-level app.gateway2.PaymentOption.
 */
public final class PaymentOption {
    public final String id;
    public final String handler;
    public final String link;
    public final String imageUrl;
    public final String qrImage;
    public final String name;

    public PaymentOption(String option, String handler, String link, String image, String qrImage, String title) {
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(handler, "handler");
        Intrinsics.checkNotNullParameter(link, "link");
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(qrImage, "qrImage");
        Intrinsics.checkNotNullParameter(title, "title");
        this.id = option;
        this.handler = handler;
        this.link = link;
        this.imageUrl = image;
        this.qrImage = qrImage;
        this.name = title;
    }
}
