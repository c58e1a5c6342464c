/*
 * Keeps one shared static list of Integer values; instance stays null.
 */
package app.holder2;

import java.util.ArrayList;

public final class UnpackingIssues {
    public static final UnpackingIssues instance = null;
    public static final ArrayList<Integer> items = new ArrayList<>();
}
