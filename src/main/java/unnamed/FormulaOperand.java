/*
 * A plain holder of where formula code is being read: a cell position, a kind, flags and the
 * workbook, with getters for the kind and workbook.
 */
package unnamed;

/**
 * Where the formula code being read belongs: the cell that relative references count from, the
 * kind of formula (3: a formula of the workbook itself, whose sheet indexes go through its
 * external links), and whether relative references are moved to the cell (flagSet).
 */
public class FormulaOperand {
    public int row;
    public int col;
    public boolean flagSet;
    /** The code read is the shared part of an array formula. */
    public boolean inArray;
    public int type;
    public Workbook2 workbook;

    public int getType() {
        return type;
    }

    public Workbook2 getWorkbook() {
        return workbook;
    }
}
