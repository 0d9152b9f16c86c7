/*
 * Bundles raw formula bytes with a token list; neither is filled here.
 */
package unnamed;

import java.util.ArrayList;

public class FormulaHolder
{
	public byte[] data;
	public ArrayList tokens;
}
