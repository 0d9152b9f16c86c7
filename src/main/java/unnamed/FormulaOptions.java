package unnamed;

public class FormulaOptions
{
	public int referenceMode;
}
