/*
 * Character value node of kind 1, copied from another CharItem.
 */
package unnamed;

public class CharItem extends ValueNode {
	public char value;

	@Override
	public int getKind() {
		return 1;
	}

	@Override
	public void copyFrom(ValueNode v) {
		value = ((CharItem) v).value;
	}

}
