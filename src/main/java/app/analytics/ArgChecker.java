package app.analytics;

import kotlin.jvm.internal.Intrinsics;

public final class ArgChecker {
    public ArgChecker() {

    }

    /**
     * Hands each value to Intrinsics.checkNotNullParameter together with the label that follows it, in argument order.
     */
    public static void checkNotNullPairs(
            String value1, String name1,
            String value2, String name2,
            String deepLink, String name3,
            String value4, String name4
    ) {
        Intrinsics.checkNotNullParameter(value1, name1);
        Intrinsics.checkNotNullParameter(value2, name2);
        Intrinsics.checkNotNullParameter(deepLink, name3);
        Intrinsics.checkNotNullParameter(value4, name4);
    }
}
