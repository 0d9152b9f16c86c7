/*
 * Wraps a WorkbookPalette in a final field that the constructor sets once; it adds no lookup logic
 * of its own.
 */
package unnamed;

/** The colour lookup a formula engine uses: it holds only the workbook palette. */
public class PaletteLookup
{
	public final WorkbookPalette resolver;

	public PaletteLookup(WorkbookPalette resolver) {
		this.resolver = resolver;
	}
}
