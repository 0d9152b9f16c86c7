/*
 * Holds one formula byte array, which is null until assigned.
 */
package unnamed;

public class DispIdMap
{
	public byte[] formula;
}
