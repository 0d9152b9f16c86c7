/*
 * Holds one form control's decoded settings as plain public fields; hasExtraFlag reads single bits
 * of extraFlags.
 */
package unnamed;

/** Properties of the text box, list, combo box, check box, option and toggle button controls. */
public class MorphDataProperties extends ShapeProperties
{
	public int maxLength;
	public byte scrollBars;
	public byte displayStyle;
	public char passwordChar;
	public int listWidth;
	public int boundColumn;
	public int textColumn;
	public int columnCount;
	public int listRows;
	public int columnInfoCount;
	public byte matchEntry;
	public byte listStyle;
	public byte showDropButton;
	public byte dropButtonStyle;
	public byte multiSelect;
	public String value;
	public String groupName;
	public int extraFlags;
	public int extraValue;

	/**
	 * Tests one bit of extraFlags, counted from the lowest. The unsigned shift keeps bit 31 from
	 * sign-extending. For example, extraFlags 0b100 gives true for bit 2 and false for bit 1.
	 */
	public boolean hasExtraFlag(int bit) {
		return ((extraFlags >>> bit) & 1) != 0;
	}
}
