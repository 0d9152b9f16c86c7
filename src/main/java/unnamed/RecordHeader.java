/*
 * Holds one piece of text in a public, mutable field with no logic.
 */
package unnamed;

public class RecordHeader
{
	public String text;
}
