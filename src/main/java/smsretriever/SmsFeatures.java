/*
 * Declares the named, versioned Feature values reported by SmsRetrieverClientImpl: autofill at 2,
 * retrieve at 1 and user consent at 3, kept in that array order.
 */
package smsretriever;

import com.google.android.gms.common.Feature;

public final class SmsFeatures {
   public static final Feature SMS_RETRIEVE_FEATURE = new Feature("sms_retrieve", 1L);
   public static final Feature[] FEATURES;

   static {
      Feature autofillFeature = new Feature("sms_code_autofill", 2L);
      Feature userConsentFeature = new Feature("user_consent", 3L);
      FEATURES = new Feature[]{autofillFeature, SMS_RETRIEVE_FEATURE, userConsentFeature};
   }
}
