/*
 * A formula parse-tree node; getMemTokenType searches the node's whole subtree for a node of type
 * 3.
 */
package unnamed;

import java.util.ArrayList;

public class CodeNode
{
	public byte[] bytes;
	public ArrayList children;
	public int memToken;
	public String name;
	public int type;

	/**
	 * The memory token a reference expression is written under: tMemFunc (9) when a function
	 * call inside computes the reference, else tMemNoMem (8), whose result the reader computes.
	 */
	public int getMemTokenType()
	{
		return callsFunction(this) ? 9 : 8;
	}

	private static boolean callsFunction(CodeNode node)
	{
		if (node.type == 3)
			return true;
		// The search is depth-first and stops at the first match. Every child must be a CodeNode,
		// or the cast throws ClassCastException; a null list means a leaf.
		if (node.children != null)
			for (Object child : node.children)
				if (callsFunction((CodeNode) child))
					return true;
		return false;
	}
}
