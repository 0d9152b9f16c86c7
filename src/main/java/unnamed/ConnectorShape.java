/*
 * A drawing object built for a sheet; the sheet is passed as both the first and the last argument.
 */
package unnamed;

public class ConnectorShape extends DrawingObject {
    public ConnectorShape(ShapeCollection sheet) {
        super(sheet, 6, 4095, sheet);
    }
}
