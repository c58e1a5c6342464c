package app.analytics;

import r4.d_2;

public final class ArgChecker {
    public ArgChecker() {

    }

    /**
     * Hands each value to d_2.m together with the label that follows it, in argument order.
     */
    public static void checkNotNullPairs(
            String value1, String name1,
            String value2, String name2,
            String deepLink, String name3,
            String value4, String name4
    ) {
        d_2.m(value1, name1);
        d_2.m(value2, name2);
        d_2.m(deepLink, name3);
        d_2.m(value4, name4);
    }
}
