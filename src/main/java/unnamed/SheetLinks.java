/*
 * Owns one PictureStore, created with the object and exposed through getFileTable.
 */
package unnamed;

/**
 * The drawing data a workbook shares between its sheets: the picture store.
 */
public class SheetLinks {
    public PictureStore fileTable = new PictureStore();

    public PictureStore getFileTable() {
        return fileTable;
    }
}
