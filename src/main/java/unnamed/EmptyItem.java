/*
 * Kind 0 carries no data, so copying from any ValueNode leaves it unchanged.
 */
package unnamed;

/** A ValueState value of kind 0: none. */
public class EmptyItem extends ValueNode {
    @Override
    public int getKind() {
        return 0;
    }

    @Override
    public void copyFrom(ValueNode v) {
        // Nothing of its own to copy.
    }
}
