/*
 * Titled group of Magazine entries. The title and list are checked non-null, and the list is kept
 * by reference, so later changes to it show through.
 */
package app.magazine2;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MagazineSection {

    public final String title;
    public final ArrayList<Magazine> magazines;

    public MagazineSection(String title, ArrayList<Magazine> magazines) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(magazines, "magazines");
        this.title = title;
        this.magazines = magazines;
    }

}
