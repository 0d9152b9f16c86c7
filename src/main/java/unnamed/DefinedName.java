/*
 * A plain holder of a name and a sheet index, with no behaviour.
 */
package unnamed;

/** A defined name as a formula refers to it: its text and its sheet (0: the workbook). */
public class DefinedName
{
	public String name;
	public int sheetIndex;
}
