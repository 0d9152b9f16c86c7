/*
 * Accepts an id only when AppInfo.codeMap finds an entry for it.
 */
package unnamed;

public final class KnownCodeFilter implements IdFilter {
	public static final IdFilter INSTANCE = new KnownCodeFilter();

		@Override
		public final boolean test(int id) {
			return AppInfo.codeMap.lookup(id) != null;
		}
}
