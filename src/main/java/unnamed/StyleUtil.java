/*
 * Decides which of two adjacent cell borders is drawn by comparing the ranks of their line styles.
 */
package unnamed;

/** Rules for border line styles (0 none, 1 thin, 2 medium, ... 13 slant dash-dot). */
public class StyleUtil
{
	/** Weight rank of each line style, from none (0) to double (13). */
	private static final int[] RANK = {0, 6, 11, 5, 2, 12, 13, 1, 10, 4, 9, 3, 7, 8};

	/** Whether the neighbour's line draws over this side's line: it is set and heavier. */
	public static boolean isOverridden(int line, int neighbourLine) {
		// A tie keeps this side's line. For example, style 2 (rank 11) next to style 1 (rank 6)
		// gives true.
		return neighbourLine != 0 && rank(neighbourLine) > rank(line);
	}

	private static int rank(int lineStyle) {
		// A style outside the table ranks 0, the same as no line.
		return lineStyle >= 0 && lineStyle < RANK.length ? RANK[lineStyle] : 0;
	}
}
