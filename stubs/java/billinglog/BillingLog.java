/*
 * Plain stand-in for Google Play Billing's log helper (an outside billing service, not rebuilt
 * here; it answers unpaid); t7.a_2 is the same helper under the names BillingFragment uses.
 */
package billinglog;

import android.os.Bundle;
import android.util.Log;

public class BillingLog {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    /** RESPONSE_CODE from a Play service answer: 6 (ERROR) for no answer, 0 when it is absent. */
    public static int responseCode(Bundle response, String tag) {
        if (response == null) {
            warn(tag, "Unexpected null bundle received!");
            return 6;
        }
        return response.getInt("RESPONSE_CODE", 0);
    }

    public static String debugMessage(Bundle response, String tag) {
        return response == null ? "" : response.getString("DEBUG_MESSAGE", "");
    }
}
