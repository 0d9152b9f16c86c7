package unnamed;

/** The supporting books (ColumnInfo2) that the workbook's formulas refer to, by index. */
public class NameTable extends BaseListAdapter<ColumnInfo2> {
    public ColumnInfo2 get(int index) {
        return items.get(index);
    }

    public ColumnInfo2 getItem(int index) {
        return items.get(index);
    }

    public ColumnInfo2 getEntry(int index) {
        return items.get(index);
    }

    /** Position of an equal entry (same kind, path and sheets), else -1. */
    public int indexOf(ColumnInfo2 book) {
        return items.indexOf(book);
    }

    /** The path of the external book at index, or null. */
    public String getString(int index) {
        ColumnInfo2 book = this.get(index);
        return book == null ? null : book.getPath();
    }
}
