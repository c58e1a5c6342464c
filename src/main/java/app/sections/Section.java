/*
 * Constructing a Section only checks that name, title and items are non-null; none of them is
 * stored.
 */
package app.sections;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class Section {
    public Section(String name, String title, ArrayList<SectionItem> items) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(items, "items");
    }
}
