package app.sections;

import r4.d_2;

public final class SectionItem {
    public SectionItem(String name, String title) {
        d_2.m(name, "name");
        d_2.m(title, "title");
    }
}
