/*
 * Keeps an ordered list of spacers. The constructor always puts the margin spacer first, and the
 * others follow it.
 */
package unnamed;

import java.util.ArrayList;

/** A row of spacers laid out in order; the first one is the margin before the others. */
public class ShapeContainer {
    public final ArrayList<FloatSpacer> items = new ArrayList<>();

    public ShapeContainer(FloatSpacer margin) {
        items.add(margin);
    }
}
