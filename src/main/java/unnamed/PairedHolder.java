/*
 * Empty holder: the constructor accepts a listener and config but stores neither.
 */
package unnamed;

public class PairedHolder
{
	public PairedHolder(final DataChangeListener listenerA, final ConfigB config)
	{
	}
}
