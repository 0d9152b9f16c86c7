package unnamed;

/**
 * Holds two levels, each between 0 and 10 inclusive.
 */
public final class LevelConfig extends TaggedBase
{
	public final int widthLevel;

	public final int heightLevel;

	/**
	 * @param key passed on to the base class.
	 * @param openLevel an <code>int</code> between 0 and 10, inclusive.
	 * @param fingerprintLevel an <code>int</code> between 0 and 10, inclusive.
	 * @throws CachedException if a level is outside 0 to 10.
	 */
	public LevelConfig(int key, int openLevel, int fingerprintLevel) throws CachedException
	{
		super(key);
		// Both levels are checked before either field is set. 0 and 10 pass; -1 and 11 throw.
		if (openLevel < 0 || openLevel > 10 || fingerprintLevel < 0 || fingerprintLevel > 10)
		{
			throw CachedException.getInstance();
		}

		// openLevel is stored as widthLevel and fingerprintLevel as heightLevel.
		this.widthLevel = openLevel;
		this.heightLevel = fingerprintLevel;
	}
}
