/*
 * Holds a pivot filter's settings; dataIndex starts at -1.
 */
package unnamed;

/** A filter of a pivot table: its type, the field it filters, the data field it tests and its condition. */
public class PivotFilter {
    public int type;
    public int fieldIndex;
    public int dataIndex = -1;
    public FilterCondition condition;
}
