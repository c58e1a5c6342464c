/*
 * Holds one plan's name, price, date and deep link as public mutable strings. The constructor
 * rejects null for each of its arguments before storing them.
 */
package app.subscription;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionPlan {

    public String name;
    public String price;
    public String date;
    public String deepLink;

    public SubscriptionPlan(String plan, String name, String price, String date, String deepLink) {
        Intrinsics.checkNotNullParameter(plan, "plan");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(deepLink, "deepLink");
        this.name = name;
        this.price = price;
        this.date = date;
        this.deepLink = deepLink;
    }

}
