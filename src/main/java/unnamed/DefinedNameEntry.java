/*
 * Wraps a FieldInfo record that holds the name, flags, formula and a 1-based scope, and adds
 * formula text, referenced areas and a cached evaluation. The constructor stores sheet + 1 and
 * getSheetIndex subtracts 1, so the workbook's -1 is stored as 0. setRefersTo and addRange both
 * clear cachedValue, so getReference returns null until the name is evaluated again.
 */
package unnamed;

/** A defined name of the workbook: its text, scope (record.sheetIndex, 0 for the workbook) and formula. */
public class DefinedNameEntry {
    public final FieldInfo record = new FieldInfo();
    /** 1 for a name made to give a drawing's reference a target. */
    public int kind;
    /** What the formula last evaluated to, or null until it is evaluated (again). */
    public Object cachedValue;

    public DefinedNameEntry(int sheet, String name) {
        // Stored 1-based: sheet 2 becomes 3, and the workbook's -1 becomes 0.
        record.sheetIndex = sheet + 1;
        record.name = name;
    }

    /** The sheet the name is scoped to, -1 for the workbook. */
    public int getSheetIndex() {
        return record.sheetIndex - 1;
    }

    /** The area the name refers to, when its last evaluation gave one. */
    public CellRange getReference() {
        return cachedValue instanceof CellRange ? (CellRange) cachedValue : null;
    }

    /** Drops the evaluated value; the name is evaluated again when next used. */
    public void refresh() {
        cachedValue = null;
    }

    public String getName() {
        return record.name;
    }

    public String getLabel() {
        return record.name;
    }

    public int getFlags() {
        return record.flags;
    }

    /** Option flag 1 hides the name. */
    public boolean isHidden() {
        return (record.flags & 1) != 0;
    }

    /** Takes over the flags and formula of the name it is copied from. */
    public void attach(DefinedNameEntry source, SheetLinkMapper copy) {
        record.flags = source.record.flags;
        record.optionFlags = source.record.optionFlags;
        // A null source formula stays null. This entry keeps its own name and scope; only the
        // flags, option flags and formula are taken over.
        record.formula = source.record.formula == null ? null : source.record.formula.clone();
    }

    /** The formula text the name refers to, without its leading '='. */
    public String refersTo;
    /** The areas the name refers to: {sheet, first row, first column, last row, last column}. */
    public final java.util.ArrayList<int[]> areas = new java.util.ArrayList<>();

    public void setRefersTo(String formulaText) {
        // Only one leading '=' is dropped: "=A1" becomes "A1" and "==A1" becomes "=A1", while null
        // stays null.
        this.refersTo = formulaText != null && formulaText.startsWith("=") ? formulaText.substring(1) : formulaText;
        this.refresh();
    }

    /** The name refers to one more area, on the sheet at sheetIndex. */
    public void addRange(int sheetIndex, CellArea area) {
        // Areas are only appended, so adding the same range twice stores it twice.
        this.areas.add(new int[] {sheetIndex, area.startRow, area.startColumn, area.endRow, area.endColumn});
        this.refresh();
    }
}
