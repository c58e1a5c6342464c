/*
 * Holds one subscription's name, price, date and deep link, together with its list of
 * SubscriptionPlan items. Every constructor argument is checked non-null. After that the fields
 * are public and mutable, so later assignments can change them, including to null.
 */
package app.subscription;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionDetails {

    public String name;
    public String price;
    public String date;
    public String deepLink;
    public ArrayList<SubscriptionPlan> items;

    public SubscriptionDetails(String plan, String name, String price, String date, String deepLink, ArrayList<SubscriptionPlan> items) {
        Intrinsics.checkNotNullParameter(plan, "plan");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(deepLink, "deepLink");
        Intrinsics.checkNotNullParameter(items, "items");
        this.name = name;
        this.price = price;
        this.date = date;
        this.deepLink = deepLink;
        // The items list is stored by reference, not copied.
        this.items = items;
    }

}
