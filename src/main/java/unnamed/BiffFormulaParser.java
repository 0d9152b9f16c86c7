package unnamed;

public class BiffFormulaParser
{
	public int index;
}
