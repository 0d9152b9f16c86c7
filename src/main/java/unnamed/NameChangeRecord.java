/*
 * Holds a defined name's state before and after a revision, with both formulas kept as raw bytes.
 * accept lets a formula visitor rewrite either formula in place.
 */
package unnamed;

/**
 * Revision record of a defined name added, changed or deleted: the name with its old and new
 * formula and macro settings (command, function group, shortcut key, menu texts).
 */
public class NameChangeRecord extends RecordStream
{
	public boolean deleted;
	public int sheetIndex;
	public boolean hidden;
	public boolean isFunction;
	public byte builtInName;
	public String name;
	public boolean command;
	public byte oldGroup;
	public byte oldShortcut;
	public boolean oldMenu;
	public byte[] oldFormula;
	public String oldMenuText;
	public String oldDescription;
	public String oldHelpText;
	public String oldStatusText;
	public boolean newCommand;
	public byte newGroup;
	public byte newShortcut;
	public boolean newMenu;
	public byte[] newFormula;
	public String newMenuText;
	public String newDescription;
	public String newHelpText;
	public String newStatusText;

	@Override
	public void accept(FormulaVisitor visitor) {
		// A visit that returns true swaps in the visitor's result; a null formula is skipped.
		if (oldFormula != null && visitor.visit(this, oldFormula, 0, -1)) {
			oldFormula = visitor.getResult();
		}
		// The new formula is visited on its own, so one formula can change while the other stays
		// the same.
		if (newFormula != null && visitor.visit(this, newFormula, 0, -1)) {
			newFormula = visitor.getResult();
		}
	}
}
