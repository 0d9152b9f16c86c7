/*
 * Compile-time constants, so code that reads them gets the values inlined when it is compiled.
 */
package unnamed;

/** Name and release date (yyyy-MM-dd) of the engine, shown in its banner text. */
public class VersionStrings
{
	public static final String name = "Spreadsheet engine";
	public static final String date = "2016-01-01";
}
