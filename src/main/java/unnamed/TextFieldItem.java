/*
 * A ValueNode subclass with no state of its own, identified only by kind 3.
 */
package unnamed;

/** A ValueState value of kind 3: a text field. */
public class TextFieldItem extends ValueNode {
    @Override
    public int getKind() {
        return 3;
    }

    @Override
    public void copyFrom(ValueNode v) {
        // Nothing of its own to copy.
    }
}
