/*
 * Mutable record: three strings starting null and a raw attribute map, empty per instance.
 */
package unnamed;

import java.util.HashMap;

public class NamedEntryHolder
{
	public String label = null;
	public String description = null;
	public String iconUrl = null;

	public HashMap attributes;

	public NamedEntryHolder()
	{
		attributes = new HashMap<String, Object>(29);
	}
}
