/*
 * Keeps one process-wide Registry created when the class loads. The LinkedHashSet keeps names in
 * registration order and ignores repeats of a name.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/** Holds the registry of the XML type names known to the binding. */
public class Serializers
{
	private static final Registry REGISTRY = new Registry();

	public static Registry getRegistry() {
		return REGISTRY;
	}

	public static class Registry
	{
		public final Set<String> typeNames = new LinkedHashSet<>();

		public void registerType(String name) {
			typeNames.add(name);
		}
	}
}
