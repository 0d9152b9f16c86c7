package unnamed;

public class FormulaTokens
{
	public CellRange range;
	public byte[] tokens;
}
