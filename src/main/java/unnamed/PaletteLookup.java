package unnamed;

/** The lookup of named constants (colours) a formula engine uses, over a workbook palette. */
public class PaletteLookup
{
	public final WorkbookPalette resolver;

	public PaletteLookup(WorkbookPalette resolver) {
		this.resolver = resolver;
	}
}
