/*
 * Names a pivot table by two strings, sheet then table, without looking it up.
 */
package unnamed;

/** A pivot table named by its sheet and its name. */
public class PivotTableLink {
    public String sheetName;
    public String tableName;
}
