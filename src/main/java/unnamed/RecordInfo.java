/*
 * A single public field set by the caller, with no checks or defaults.
 */
package unnamed;

/** What a table-column record (ListColumnRecord) is written from: the column's parameters. */
public class RecordInfo {
    public ParamBlock params;
}
