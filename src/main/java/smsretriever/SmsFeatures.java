package smsretriever;

public final class SmsFeatures {
   public static final s6.d_2 SMS_RETRIEVE_FEATURE = new s6.d_2("sms_retrieve", 1L);
   public static final s6.d_2[] FEATURES;

   static {
      s6.d_2 autofillFeature = new s6.d_2("sms_code_autofill", 2L);
      s6.d_2 userConsentFeature = new s6.d_2("user_consent", 3L);
      // Features this client reports; the retrieve entry is also exposed alone.
      FEATURES = new s6.d_2[]{autofillFeature, SMS_RETRIEVE_FEATURE, userConsentFeature};
   }
}
