/*
 * Holds a defined name's text, scope, flags and formula bytes. From them it answers whether the
 * name is invalid or suppressed, and whether a workbook's sheets or names match its scope.
 */
package unnamed;

/**
 * The definition of a defined name: its text, the sheet it belongs to (0: the workbook) and its
 * formula. optionFlags are the flags of the stored name record (0x20: built-in name).
 */
public class FieldInfo
{
	public static final int INVALID = 1;
	public static final int SUPPRESSED = 2;

	public String name;
	public int sheetIndex;
	public short optionFlags;
	/**
	 * A bit set of INVALID (1) and SUPPRESSED (2), kept apart from optionFlags.
	 */
	public int flags;
	public int dataOffset;
	/** The parsed formula tokens. */
	public byte[] formula;
	/** The formula tokens as read from the file. */
	public byte[] formulaBytes;
	/** The formula tokens as written to the name record. */
	public byte[] formulaData;

	public boolean isInvalid() {
		return (flags & INVALID) != 0;
	}

	public void setInvalid(boolean invalid) {
		// Sets or clears only the INVALID bit and leaves SUPPRESSED as it was.
		flags = invalid ? flags | INVALID : flags & ~INVALID;
	}

	public boolean isSuppressed() {
		return (flags & SUPPRESSED) != 0;
	}

	/** True when the name belongs to a sheet of workbook (sheetIndex 1-based, 0 for the book). */
	public boolean isBoundTo(Workbook2 workbook) {
		// A sheetIndex of 0 (book level) gives false, and so does 3 in a two-sheet workbook.
		return this.sheetIndex > 0 && this.sheetIndex <= workbook.size();
	}

	/** True when workbook has a name of the same name and scope. */
	public boolean isDefined(Workbook2 workbook) {
		// The lookup takes a 0-based scope, so a book-level name (sheetIndex 0) searches scope -1;
		// any index of 0 or more counts as found.
		return workbook.definedNames.find(this.name, this.sheetIndex - 1, false) >= 0;
	}
}
