package unnamed;

/** The lookup of named constants (colours) a formula engine uses, over a workbook palette. */
public class ConstantLookup
{
	public final ConstantResolver resolver;

	public ConstantLookup(ConstantResolver resolver) {
		this.resolver = resolver;
	}
}
