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
}
