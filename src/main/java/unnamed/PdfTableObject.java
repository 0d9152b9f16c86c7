package unnamed;

import java.util.ArrayList;

public class PdfTableObject extends NamedNode {
	/**
	 * -1 until an object number is assigned.
	 */
	public int objectIndex = -1;
	public int generationIndex = -1;
	public ArrayList children = new ArrayList<>();

	public PdfTableObject(Owner parent) {
		super(parent, "/Table");
	}

	/**
	 * The child goes into both children and kids and points back at this table. The return
	 * value is ByteUtil.append's result for kids.
	 */
	public int addChild(NamedNode child) {
		ByteUtil.append(this.children, child);
		child.parentRef = this.reference();
		return ByteUtil.append(this.kids, child);
	}
}
