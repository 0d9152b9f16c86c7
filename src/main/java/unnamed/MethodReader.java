/*
 * Holds one int read position as a public field.
 */
package unnamed;

public class MethodReader
{
	public int position;
}
