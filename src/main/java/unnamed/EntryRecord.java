/*
 * A plain holder pairing an int index with a FieldInfo.
 */
package unnamed;

public class EntryRecord
{
	public int index;

    public FieldInfo definition;
}
