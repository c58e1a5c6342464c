/*
 * Pairs a list of page numbers with a list of percentages. Both lists are stored as given, not
 * copied, and a null list is rejected at construction.
 */
package app.book;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressMarks {
    public  ArrayList<Integer> pages;
    public  ArrayList<Integer> percentages;

    public ProgressMarks(int id, ArrayList<Integer> onPages, ArrayList<Integer> onPercent) {
        Intrinsics.checkNotNullParameter(onPages, "onPages");
        Intrinsics.checkNotNullParameter(onPercent, "onPercent");
        this.pages = onPages;
        this.percentages = onPercent;
    }
}
