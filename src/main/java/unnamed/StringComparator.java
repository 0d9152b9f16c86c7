/*
 * Orders objects as strings through StringOrdering, casting both arguments; COMPARATOR holds a
 * shared instance.
 */
package unnamed;

import java.util.Comparator;

public class StringComparator implements Comparator {
	public static Comparator COMPARATOR = new StringComparator();

	public StringComparator() {
	}

	@Override
	public int compare(Object first, Object second) {
		return StringOrdering.compare((String) first, (String) second);
	}
}
