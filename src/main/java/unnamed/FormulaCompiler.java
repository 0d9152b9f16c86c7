package unnamed;

public class FormulaCompiler
{
	public TokenWriter writer;
}
