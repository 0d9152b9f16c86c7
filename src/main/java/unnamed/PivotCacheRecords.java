/*
 * Stores pivot cache records as a list of Object arrays, one per row, plus one indexed flag per
 * field.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The records of a pivot cache: one Object[] a record with a value per cache field; indexed[f]
 * says field f holds item indexes (into the cache field's items) rather than values.
 */
public class PivotCacheRecords {
    public PivotCache cache;
    public ArrayList rows;
    public boolean[] indexed;

    public PivotCacheRecords(PivotCache cache, int rowCount, int fieldCount) {
        this.cache = cache;
        rows = new ArrayList(rowCount);
        // Every row is created up front with all its slots null, and every field starts out as
        // holding plain values.
        for (int i = 0; i < rowCount; i++) {
            rows.add(new Object[fieldCount]);
        }
        indexed = new boolean[fieldCount];
    }
}
