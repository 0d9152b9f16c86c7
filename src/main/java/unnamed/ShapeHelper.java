package unnamed;

/**
 * Helpers for drawings bound to cells.
 */
public class ShapeHelper {
    /**
     * The check state a linked cell gives a check box: 1 for TRUE or 1, 0 for FALSE, 0 or an empty
     * cell, 2 (mixed) for anything else.
     */
    public static int checkState(Cell2 cell) {
        switch (cell.getValueType()) {
            case 0:
                return cell.getBoolValue() ? 1 : 0;
            case 4: {
                double value = cell.getDoubleValue();
                return value == 1.0 ? 1 : value == 0.0 ? 0 : 2;
            }
            case 3:
                return 0;
            default:
                return 2;
        }
    }

    /** The fill a drawing shows by default: comments pale yellow, lines and pictures none, other shapes white. */
    public static void initFill(DrawingObject drawing, FillFormat fill) {
        switch (drawing.getType()) {
            case 25:
                fill.color = Color2.fromRgb(255, 255, 225);
                fill.style = 1;
                break;
            case 1:
            case 8:
                fill.style = 0;
                break;
            default:
                fill.color = Color2.fromRgb(255, 255, 255);
                fill.style = 1;
        }
    }

    /** The outline a drawing shows by default: none for pictures, else a black line of 0.75 pt. */
    public static void initLine(DrawingObject drawing, LineFormat line) {
        if (drawing.getType() == 8) {
            line.style = 1;
            return;
        }
        line.color = Color2.black();
        line.width = 0.75F;
    }
}
