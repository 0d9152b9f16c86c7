/*
 * Carries a cell's display style between the steps that adjust it, so each step knows whether it
 * must copy before changing anything.
 */
package unnamed;

/**
 * The style a cell is shown with: style is shared with the workbook's style list until
 * makeCopy gives the cell its own copy (shared then turns false). ruleStyle is the style a
 * conditional format rule adds.
 */
public class CellFormatState
{
	public CellHandle cell;
	public CellState style;
	public boolean shared = true;
	public CellState ruleStyle;

	public void makeCopy() {
		// A second call does nothing, because shared is false after the first.
		if (shared) {
			CellState copy = new CellState(style.workbook);
			copy.copyFrom(style, null);
			style = copy;
			shared = false;
		}
	}

    /** Flags of the conditional rule applied, besides its style. */
    public Object ruleFlags;
}
