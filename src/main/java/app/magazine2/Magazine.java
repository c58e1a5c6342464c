package app.magazine2;

import r4.d_2;

public final class Magazine {

    public final int magazineId;
    public final String name;
    public final String logo;

    /**
     * All three fields are final and set only here.
     */
    public Magazine(int magazineId, String name, String logo) {
        d_2.m(name, "name");
        d_2.m(logo, "logo");
        this.magazineId = magazineId;
        this.name = name;
        this.logo = logo;
    }

}
