/*
 * Display data for a subscription: title, text, status, plan, expiry date, cover and subscription
 * date, all strings. The constructor rejects null for each of its eleven string arguments. type,
 * background, productId and description are only checked and kept in no field, so their values
 * have no effect beyond that check.
 */
package app.subscription2;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionInfo {
   public String title;
   public String text;
   public String status;
   public String plan;
   public String expireDate;
   public String cover;
   public String subscribedDate;

   public SubscriptionInfo(String title, String text, String status, String plan, String type, String background, String productId, String expireDate, String description, String cover, String subscribedDate) {
      super();
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(text, "text");
      Intrinsics.checkNotNullParameter(status, "status");
      Intrinsics.checkNotNullParameter(plan, "plan");
      Intrinsics.checkNotNullParameter(type, "type");
      Intrinsics.checkNotNullParameter(background, "background");
      Intrinsics.checkNotNullParameter(productId, "productId");
      Intrinsics.checkNotNullParameter(expireDate, "expireDate");
      Intrinsics.checkNotNullParameter(description, "description");
      Intrinsics.checkNotNullParameter(cover, "cover");
      Intrinsics.checkNotNullParameter(subscribedDate, "subscribedDate");
      this.title = title;
      this.text = text;
      this.status = status;
      this.plan = plan;
      this.expireDate = expireDate;
      this.cover = cover;
      this.subscribedDate = subscribedDate;
   }
}
