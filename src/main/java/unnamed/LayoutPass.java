/*
 * Abstract layout step: subclasses draw cells, report whether they are enabled and create
 * painters.
 */
package unnamed;

public abstract  class LayoutPass {
    public LayoutContext context; 
    public Workbook2 owner; 

    public abstract void drawCell(CellState cellState, int i);

    public abstract boolean isEnabled();

    public abstract LayoutPainter createPainter(WorkbookSheet classInfo);
}
