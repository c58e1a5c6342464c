/*
 * Plain stand-in for Google Play services' Preconditions (an outside service, not rebuilt here).
 */
package common;

import android.text.TextUtils;

public final class Preconditions {
    /** checkNotEmpty */
    public static String e(String string) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }

    /** checkArgument */
    public static void b(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }
}
