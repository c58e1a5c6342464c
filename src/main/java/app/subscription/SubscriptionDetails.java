package app.subscription;

import java.util.ArrayList;

import r4.d_2;

public final class SubscriptionDetails {

    public String name;
    public String price;
    public String date;
    public String deepLink;
    public ArrayList<SubscriptionPlan> items;

    /**
     * Same text fields as SubscriptionPlan plus its plans. The list is kept by reference, so the
     * caller's later edits are visible here.
     */
    public SubscriptionDetails(String plan, String name, String price, String date, String deepLink, ArrayList<SubscriptionPlan> items) {
        d_2.m(plan, "plan");
        d_2.m(name, "name");
        d_2.m(price, "price");
        d_2.m(date, "date");
        d_2.m(deepLink, "deepLink");
        d_2.m(items, "items");
        this.name = name;
        this.price = price;
        this.date = date;
        this.deepLink = deepLink;
        this.items = items;
    }

}
