/*
 * Holds a CellState built from a workbook; getResult returns that state's font.
 */
package unnamed;

public class ResultHolder {
    public CellState cellState;
    public boolean flag;

    public ResultHolder(Workbook2 workbook) {
        this.cellState = new CellState(workbook);
    }

    public FontState getResult() {
        return this.cellState.getFont();
    }
}
