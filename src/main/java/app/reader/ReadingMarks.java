/*
 * Holds two integer lists, onPages and onPercent, and the constructor rejects either when null;
 * the id argument is accepted but not stored.
 */
package app.reader;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ReadingMarks {
   public ArrayList<Integer> onPages;
   public ArrayList<Integer> onPercent;

   public ReadingMarks(int id, ArrayList<Integer> onPages, ArrayList<Integer> onPercent) {
      super();
      Intrinsics.checkNotNullParameter(onPages, "onPages");
      Intrinsics.checkNotNullParameter(onPercent, "onPercent");
      this.onPages = onPages;
      this.onPercent = onPercent;
   }
}
