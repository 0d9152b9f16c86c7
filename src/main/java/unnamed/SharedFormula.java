package unnamed;

/** A formula shared by a block of cells, from firstRow on; array formulas are kept apart. */
public class SharedFormula
{
	public int firstRow;
	public boolean array;

	public boolean isArray() {
		return array;
	}
}
