/*
 * Reads a cell's locked and hidden flags into a small pair. It returns null when neither the state
 * nor its parent has been set.
 */
package unnamed;

public class FlagPair {
    public boolean enabled;
    public boolean hidden;

    public static FlagPair readFlags(CellState cellState) {
        // An unset state still has its own flags read, as long as its parent is set.
        if (!cellState.isSet()) {
            CellState parent = cellState.getParent();
            if (parent == null || !parent.isSet()) {
                return null;
            }
        }

        FlagPair flagPair = new FlagPair();
        flagPair.enabled = cellState.isLocked();
        flagPair.hidden = cellState.isHidden();
        return flagPair;
    }

    public FlagPair() {
        enabled = true;
        hidden = false;
    }
}
