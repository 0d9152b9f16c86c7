/*
 * List of supporting books addressed by index. get, getItem and getEntry are the same lookup, and
 * indexOf relies on SupportingBook.equals.
 */
package unnamed;

/** The supporting books (SupportingBook) that the workbook's formulas refer to, by index. */
public class SupportingBookList extends ItemListBase<SupportingBook> {
    public SupportingBook get(int index) {
        return items.get(index);
    }

    public SupportingBook getItem(int index) {
        return items.get(index);
    }

    public SupportingBook getEntry(int index) {
        return items.get(index);
    }

    /** Position of an equal entry (same kind, path and sheets), else -1. */
    public int indexOf(SupportingBook book) {
        // equals ignores path and sheets for kinds other than an external file and for the
        // workbook itself, so any two such entries of one kind match.
        return items.indexOf(book);
    }

    /** The path of the external book at index, or null. */
    public String getString(int index) {
        SupportingBook book = this.get(index);
        // The path comes from getPath, which decodes the stored link when path is unset.
        return book == null ? null : book.getPath();
    }
}
