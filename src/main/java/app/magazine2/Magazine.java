/*
 * Immutable record of one magazine: its id, name and logo. A null name or logo is rejected at
 * construction.
 */
package app.magazine2;

import kotlin.jvm.internal.Intrinsics;

public final class Magazine {

    public final int magazineId;
    public final String name;
    public final String logo;

    public Magazine(int magazineId, String name, String logo) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(logo, "logo");
        this.magazineId = magazineId;
        this.name = name;
        this.logo = logo;
    }

}
