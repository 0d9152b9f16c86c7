/*
 * Reads the drawing's chart flag and unit mode: drawings inside a chart never count, and others
 * count only in unit modes 1 and 2.
 */
package unnamed;

/**
 * Tells whether a drawing moves with cells: a sheet drawing anchored to one or two cells.
 */
public class AnchorChecker {
    public DrawingObject drawing;

    public AnchorChecker(DrawingObject drawing) {
        this.drawing = drawing;
    }

    public boolean check() {
        if (drawing.isInChart()) {
            return false;
        }
        int mode = drawing.getUnitMode();
        return mode == 1 || mode == 2;
    }
}
