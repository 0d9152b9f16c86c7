/*
 * Carries one SharedStringPool reference in hostSettings, null until a caller sets it.
 */
package unnamed;

public class StringIntTable
{
	public SharedStringPool hostSettings;
}
