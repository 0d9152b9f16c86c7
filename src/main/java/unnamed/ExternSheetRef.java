/*
 * Holds one table entry's book index and sheet range as mutable fields. A single-sheet reference
 * has firstSheet equal to lastSheet.
 */
package unnamed;

/**
 * The sheet part of a 3D reference (an EXTERNSHEET entry): the book it points into (an index of
 * the external book list; 0xFFFE for the own book in some writers) and the first and last sheet.
 */
public class ExternSheetRef {
    public int bookIndex;
    public int firstSheet;
    public int lastSheet;

    public ExternSheetRef(int bookIndex, int firstSheet, int lastSheet) {
        this.bookIndex = bookIndex;
        this.firstSheet = firstSheet;
        this.lastSheet = lastSheet;
    }
}
