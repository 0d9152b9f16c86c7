/*
 * Holds a workbook's sheets in order, together with the shared engine, the VBA project and the
 * highest shape id. keepMacros starts as true.
 */
package unnamed;

public class Worksheets
{
	public int maxShapeId;

	public final java.util.ArrayList<WorkbookSheet> items = new java.util.ArrayList<>();
	public Workbook engine;
	public VbaProject vbaProject;
	/** Whether macros of a loaded file are kept. */
	public boolean keepMacros = true;

	public int count() {
		return this.items.size();
	}

	/**
	 * index must lie in 0..count()-1; otherwise ArrayList throws IndexOutOfBoundsException.
	 */
	public WorkbookSheet get(int index) {
		return this.items.get(index);
	}

	public boolean keepsMacros() {
		return this.keepMacros;
	}
}
