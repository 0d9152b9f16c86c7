/*
 * A plain settings object that calculation reads. Its fields are public and mutable with defaults
 * set here, and the nested Warnings object groups the warning switches under one field.
 */
package unnamed;

/** How a workbook is calculated. */
public class CalcOptions {
    public static class Warnings {
        /** Warn when a formula never calculated is read as 0. */
        public boolean nullFormula;
    }

    /** Formulas read by others are calculated on demand, so cells can be calculated in any order. */
    public boolean iterative;
    /** A formula read by another is calculated first when a cell it reads has changed. */
    public boolean autoRecalculate = true;
    /** How many evaluated blocks of cells are kept for reuse. */
    public int cacheSize = 16;
    /** Lookup text may hold the wildcards * and ?. */
    public boolean wildcards = true;
    public Warnings warnings = new Warnings();
}
