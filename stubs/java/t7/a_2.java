/*
 * Plain stand-in for Google Play Billing's log helper (an outside billing service, not rebuilt
 * here; it answers unpaid): billinglog.BillingLog under the names BillingFragment uses.
 */
package t7;

import billinglog.BillingLog;

public final class a_2 extends BillingLog {
    public static void e(String tag, String message) {
        info(tag, message);
    }

    public static void f(String tag, String message) {
        warn(tag, message);
    }
}
