/*
 * Marks a ValueNode as a picture value: getKind() reports 2 and copyFrom ignores its argument.
 */
package unnamed;

/** A ValueState value of kind 2: a picture. */
public class PictureItem extends ValueNode {
    @Override
    public int getKind() {
        return 2;
    }

    @Override
    public void copyFrom(ValueNode v) {
        // Nothing of its own to copy.
    }
}
