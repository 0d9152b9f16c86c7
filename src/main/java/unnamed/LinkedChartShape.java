/*
 * A type-33 drawing object that holds its link formulas and a slot for its resolved shape.
 */
package unnamed;

public class LinkedChartShape extends DrawingObject {
    public String[] formulas;
    public DrawingObject resolved;

    public LinkedChartShape(ShapeCollection sheet) {
        super(sheet, 33, 4095, sheet);
    }
}
