/*
 * Answers column style queries from the sheet's ColumnInfoTable.
 */
package unnamed;

/** Column styles read from the sheet's column records. */
public class ColumnRecordStyles extends ColumnStyleSource {
    public final Worksheet sheet;

    public ColumnRecordStyles(Worksheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public int getStyle(int column) {
        ColumnInfo info = this.sheet.columnInfo.find(column);
        // A column without an entry gives -1; an entry returns its style as stored, which may
        // itself be -1 or 15.
        return info == null ? -1 : info.style;
    }
}
