/*
 * Orders EncodingState objects by their bits field, lowest cost first; for example, 40 comes
 * before 52.
 */
package app.compress;

import java.util.Comparator;

public class CostComparator implements Comparator {
    public CostComparator(EncodingTables tables) {
    }

    @Override
    public int compare(Object aObj, Object bObj) {
        EncodingState a = (EncodingState) aObj;
        EncodingState b = (EncodingState) bObj;
        return a.bits - b.bits;
    }
}
