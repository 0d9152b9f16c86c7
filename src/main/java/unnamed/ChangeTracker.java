/*
 * Collects changed cell coordinates in a set, packing each row and column pair into one long so
 * duplicates collapse.
 */
package unnamed;

import java.util.HashSet;

/** Records which cells of a cell store were changed, as (row, column) keys. */
public class ChangeTracker
{
	public final HashSet<Long> changed = new HashSet<>();

	public void markChanged(int row, int column) {
		// Puts the row in the high 32 bits and the column in the low 32 bits. The mask stops a
		// negative column from sign-extending over the row. Row 1, column 2 gives 0x1_00000002.
		changed.add(((long) row << 32) | (column & 0xFFFFFFFFL));
	}
}
