/*
 * Keeps the worksheet, a view mode byte and a changeable sheet name. getTarget resolves the name
 * against the workbook on every call, so setting a new name redirects drawing without building a
 * new renderer.
 */
package unnamed;

/** Draws a worksheet as a picture: its view mode (0 normal, 1 page layout, 2 page break preview) and the name of the sheet it draws. */
public class SheetRenderer {
    public final Worksheet worksheet;
    public byte mode;
    public final NameHolder nameHolder = new NameHolder();

    public SheetRenderer(Worksheet worksheet) {
        this.worksheet = worksheet;
        // Starts with the worksheet's own name, so getTarget looks up the renderer's own sheet
        // until the name is changed.
        nameHolder.name = worksheet.context.name;
    }

    public void setMode(int mode) {
        this.mode = (byte) mode;
    }

    public NameHolder getNameHolder() {
        return nameHolder;
    }

    /** The sheet drawn: the one named by the name holder, else the renderer's own. */
    public Worksheet getTarget() {
        // A null name skips the lookup, and a name the workbook does not find also falls back to
        // the renderer's worksheet.
        WorkbookSheet sheet = nameHolder.name == null ? null : worksheet.context.workbook.findSheetByName(nameHolder.name);
        return sheet == null ? worksheet : sheet.sheet;
    }

    public static class NameHolder {
        public String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
