/*
 * A plain result holder that detection methods fill in and callers then read.
 */
package unnamed;

/** The result of a format detection: the format code, 255 while unknown, and whether the document is encrypted. */
public class FormatDetector
{
	public int format = 255;
	public boolean encrypted;
}
