/*
 * Stores ten int settings, marking each set id's bit in flags; ids outside 0 to 9 are ignored.
 */
package unnamed;

public final class SettingsValues
{
	public final int[] values;
	public int flags;

	public SettingsValues()
	{
		values = new int[10];
	}

	public final int getWindowSize()
	{
		// Uses setting 7 only if bit 7 is set, otherwise 65535.
		return ((flags & 0x80) != 0) ? values[7] : 65535;
	}

	public final SettingsValues set(int id, int value)
	{
		if ((id >= 0) && (id < values.length))
		{
			flags |= 1 << id;
			values[id] = value;
		}
		return this;
	}
}
