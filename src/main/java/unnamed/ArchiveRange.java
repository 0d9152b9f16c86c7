/*
 * Mutable settings holder whose -1 defaults act as sentinels. hasRange and usesDefaultIndex test
 * only firstRow and index, so the other range fields are not consulted by either check.
 */
package unnamed;

/**
 * What record 652 (ArchiveHeader2) is written from: an optional cell range (absent while firstRow is -1) with its
 * mode, an index (-1 for the default one) and two flags.
 */
public class ArchiveRange {
    public int rangeMode;
    public int firstRow = -1;
    public int lastRow;
    public int firstColumn;
    public int lastColumn;
    public int index = -1;
    public boolean enabled;
    public boolean extended;

    public boolean hasRange() {
        return firstRow != -1;
    }

    public boolean usesDefaultIndex() {
        return index == -1;
    }
}
