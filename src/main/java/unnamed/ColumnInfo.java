/*
 * Holds the width, style and option bits of a column range. The predicates each read one bit of
 * options, and sameFormat decides whether two entries can share one stored range.
 */
package unnamed;

/**
 * Formatting of a worksheet column: width in characters, style index (-1 or 15: the default
 * style) and options (0x01 hidden, 0x02 custom width, bits 8-10 outline level, 0x1000 collapsed).
 */
public class ColumnInfo
{
	public static final int HIDDEN = 0x0001;
	public static final int CUSTOM_WIDTH = 0x0002;
	public static final int COLLAPSED = 0x1000;

	public short column;
	public double width;
	public int style = -1;
	public int options;

	/** A width set by the user: the column keeps it instead of the default. */
	public void setWidth(double width) {
		this.width = width;
		options |= CUSTOM_WIDTH;
	}

	public boolean isHidden() {
		return (options & HIDDEN) != 0;
	}

	public boolean isVisible() {
		return !isHidden();
	}

	public boolean isCustom() {
		return (options & CUSTOM_WIDTH) != 0;
	}

	public boolean isCollapsed() {
		return (options & COLLAPSED) != 0;
	}

	public int getLevel() {
		// Bits 8-10 of options: an options value of 0x0301 gives level 3 with the hidden bit set.
		return (options >> 8) & 0x7;
	}

	public boolean hasCustomStyle() {
		return style != -1 && style != 15;
	}

	/** The style index; the default style for a column without one. */
	public Integer getFormat() {
		// Folding -1 into 15 lets sameFormat treat an unset style and the default style as equal.
		return style == -1 ? 15 : style;
	}

	/** Adjacent columns with the same width, style and options are stored as one range. */
	public boolean sameFormat(ColumnInfo other) {
		// Widths are compared exactly with ==, so even a tiny difference keeps two columns in
		// separate ranges.
		return width == other.width && getFormat().equals(other.getFormat()) && options == other.options;
	}

	public boolean canMerge(ColumnInfo other) {
		return sameFormat(other);
	}

    public int styleIndex = -1;
}
