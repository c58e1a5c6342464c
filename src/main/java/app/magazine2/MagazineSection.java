package app.magazine2;

import java.util.ArrayList;

import r4.d_2;

public final class MagazineSection {

    public final String title;
    public final ArrayList<Magazine> magazines;

    /**
     * Keeps the given list itself, so later changes by the caller show here.
     */
    public MagazineSection(String title, ArrayList<Magazine> magazines) {
        d_2.m(title, "title");
        d_2.m(magazines, "magazines");
        this.title = title;
        this.magazines = magazines;
    }

}
