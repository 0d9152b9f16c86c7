package unnamed;

public class SharedFormula
{
	public int firstRow;
}
