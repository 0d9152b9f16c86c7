/*
 * Holds the options read when delimited text is loaded: the separator starts as a comma, quoteChar
 * as a double quote, and encoding detection is on.
 */
package unnamed;

/** Load options of delimited text files. */
public class CsvSettings extends LoadSettings
{
	public String separator = ",";
	public char quoteChar = '"';
	public boolean mergeDelimiters;
	public boolean mergeDelimitersByDefault;
	/** When false, encoding is used instead of detecting it from the data. */
	public boolean detectEncoding = true;
	public Charset2 encoding;
	public byte loadOptions;
}
