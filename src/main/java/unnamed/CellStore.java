package unnamed;

public class CellStore
{
	public ChangeTracker changeTracker;
	public int formulaCount;
	public SharedFormula[] formulas;
	public FormulaIndex lookup;
	public int size;
}
