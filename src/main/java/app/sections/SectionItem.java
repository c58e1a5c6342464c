/*
 * Constructing one only checks name and title for null; neither is stored.
 */
package app.sections;

import kotlin.jvm.internal.Intrinsics;

public final class SectionItem {
    public SectionItem(String name, String title) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(title, "title");
    }
}
