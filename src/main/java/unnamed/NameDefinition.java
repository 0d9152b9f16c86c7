/*
 * A mutable entry: NameList.add sets the record's name and sheet, and setKind changes kind.
 */
package unnamed;

/** A defined name of the workbook's name table: its definition record and its kind. */
public class NameDefinition
{
	public FieldInfo record = new FieldInfo();
	public int kind;

	public void setKind(int kind) {
		this.kind = kind;
	}
}
