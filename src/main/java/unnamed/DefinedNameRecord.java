/*
 * Holds a FieldInfo definition together with the menu, description, help and status texts,
 * shortcut and built-in code of a stored name. It also holds the sheet and content the name is
 * parsed from. getNameType tests BUILT_IN in the option flags, and sheetIndex converts the stored
 * 1-based scope.
 */
package unnamed;

/** A defined name with the texts of its name record. */
public class DefinedNameRecord
{
	public static final int BUILT_IN = 0x20;

	public FieldInfo definition = new FieldInfo();
	public String menuText;
	public String description;
	public String helpText;
	public String statusText;
	public byte keyboardShortcut;
	/** The code of a built-in name (0x06 print area, 0x07 print titles, 0x0D filter database, ...). */
	public byte builtinCode;
	public int builtInType;

	/** 0 for a built-in name, stored by its code; 1 for a name stored as text. */
	public int getNameType() {
		// Option flags 0x21 include 0x20 and give 0; option flags 0x01 give 1.
		return (definition.optionFlags & BUILT_IN) != 0 ? 0 : 1;
	}

	/** The 0-based sheet of a sheet-level name, -1 for a workbook-level name. */
	public int sheetIndex() {
		return definition.sheetIndex - 1;
	}

	public void set(DefinedNameRecord other) {
		// The definition object is shared with other rather than copied, so later changes through
		// either record show in both. sheet and content are not taken over.
		definition = other.definition;
		menuText = other.menuText;
		description = other.description;
		helpText = other.helpText;
		statusText = other.statusText;
		keyboardShortcut = other.keyboardShortcut;
		builtinCode = other.builtinCode;
		builtInType = other.builtInType;
	}

	/** The sheet the entry's content is parsed into, and that content. */
	public WorkbookSheet sheet;
	public XmlInput content;
}
