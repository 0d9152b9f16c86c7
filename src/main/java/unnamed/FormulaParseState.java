package unnamed;

import java.util.ArrayList;

public class FormulaParseState
{
	public int end;
	public int mode;
	public StringBuilder output;
	public int start;
	public Workbook2 workbook;
}
