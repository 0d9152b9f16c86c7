/*
 * Carries one public flag, i, which starts false.
 */
package unnamed;

/**
 * Flags of the data labels of a series or chart type group: i tells whether label text is taken
 * from a cell range.
 */
public class DataLabelFlags {
    public boolean i;
}
