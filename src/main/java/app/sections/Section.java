package app.sections;

import java.util.ArrayList;

import r4.d_2;

public final class Section {
    public Section(String name, String title, ArrayList<SectionItem> items) {
        d_2.m(name, "name");
        d_2.m(title, "title");
        d_2.m(items, "items");
    }
}
