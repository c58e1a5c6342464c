/*
 * Plain stand-in for the Facebook SDK's request-code offsets and login-behaviour names (Facebook
 * Login, an outside sign-in service, not rebuilt here).
 */
package codes;

public final class RequestCodes {
    private static final String[] LOGIN_BEHAVIORS = {"NATIVE_WITH_FALLBACK", "NATIVE_ONLY", "KATANA_ONLY",
            "WEB_ONLY", "WEB_VIEW_ONLY", "DIALOG_ONLY", "DEVICE_AUTH"};

    /** The request code of a kind of SDK call, counted from 1 (1 = Login); codes start at 0xface. */
    public static int toRequestCode(int offset) {
        return 0xface + offset - 1;
    }

    /** The name of a login behaviour, counted from 1 (1 = NATIVE_WITH_FALLBACK). */
    public static String toLoginBehaviorName(int behavior) {
        return LOGIN_BEHAVIORS[behavior - 1];
    }
}
