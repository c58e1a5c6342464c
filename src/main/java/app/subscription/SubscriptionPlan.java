package app.subscription;

import r4.d_2;

public final class SubscriptionPlan {

    public String name;
    public String price;
    public String date;
    public String deepLink;

    /**
     * All four fields are public and non-final, so any holder can reassign them.
     */
    public SubscriptionPlan(String plan, String name, String price, String date, String deepLink) {
        d_2.m(plan, "plan");
        d_2.m(name, "name");
        d_2.m(price, "price");
        d_2.m(date, "date");
        d_2.m(deepLink, "deepLink");
        this.name = name;
        this.price = price;
        this.date = date;
        this.deepLink = deepLink;
    }

}
