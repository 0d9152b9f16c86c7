package unnamed;

import java.util.HashMap;

/**
 * The state of turning stored formula tokens into text: the workbook, the token range
 * [start, end), the output, the mode (1: external books are written by their index through
 * nameMap) and the cell the formula belongs to.
 */
public class FormulaParseState
{
	public final Workbook2 workbook;
	public int start;
	public int end;
	public int mode;
	public StringBuilder output = new StringBuilder();
	public HashMap<Integer, Object> nameMap = new HashMap<>();
	public Cell2 cell;

	public FormulaParseState(Workbook2 workbook) {
		this.workbook = workbook;
	}
}
