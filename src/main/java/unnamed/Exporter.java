/*
 * Declares the exporter contract: callers save into a ByteStream and then close the exporter.
 */
package unnamed;

/** Writes a workbook in one file format. */
public interface Exporter
{
	void save(ByteStream output);

	void close();
}
