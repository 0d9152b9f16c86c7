package unnamed;

/** The lookup of named constants (colours) a formula engine uses, over a workbook palette. */
public class ConstantLookup
{
	public final WorkbookPalette resolver;

	public ConstantLookup(WorkbookPalette resolver) {
		this.resolver = resolver;
	}
}
