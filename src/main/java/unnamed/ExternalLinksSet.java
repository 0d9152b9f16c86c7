/*
 * Pairs a workbook with a new root Directory that holds its external link data.
 */
package unnamed;

/** The storage that keeps the data of a workbook's external links (linked OLE objects). */
public class ExternalLinksSet
{
	public final Workbook2 workbook;
	public final Directory root = new Directory();

	public ExternalLinksSet(Workbook2 workbook) {
		this.workbook = workbook;
	}
}
