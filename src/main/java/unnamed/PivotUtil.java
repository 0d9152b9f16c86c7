/*
 * Maps built-in pivot style names to numbers and back, and classifies filter types by numeric
 * range.
 */
package unnamed;

/**
 * Built-in pivot table styles: 1..28 PivotStyleLight1..28, 29..56 PivotStyleMedium1..28,
 * 57..84 PivotStyleDark1..28; 0x55 marks a name that is not built in.
 */
public class PivotUtil {
    private static final String[] KINDS = {"PivotStyleLight", "PivotStyleMedium", "PivotStyleDark"};

    /** Top 10 filters (1 count, 2 percent, 3 sum) and the value filters (18 equal .. 25 not between). */
    public static boolean isValueFilter(int type) {
        // Types 2 and 20 pass, while 4 through 17 and anything above 25 do not.
        return (type >= 1 && type <= 3) || (type >= 18 && type <= 25);
    }

    public static String getBuiltInName(Integer index) {
        // Shifts to a zero-based position. Index 30 gives i = 29, kind 29 / 28 = 1 (Medium) and
        // number 29 % 28 + 1 = 2, so PivotStyleMedium2. A null index throws on unboxing.
        int i = index - 1;
        if (i < 0 || i >= 84)
            return null;
        return KINDS[i / 28] + (i % 28 + 1);
    }

    public static int getBuiltInIndex(String name) {
        for (int k = 0; k < KINDS.length; k++) {
            // The prefix test ignores case, so "pivotstyledark3" gives 2 * 28 + 3 = 59, the
            // inverse of getBuiltInName.
            if (name != null && name.regionMatches(true, 0, KINDS[k], 0, KINDS[k].length())) {
                try {
                    int n = Integer.parseInt(name.substring(KINDS[k].length()));
                    // A number outside 1..28 moves on to the remaining kinds and finally ends at
                    // 0x55, which is 85, one past the last built-in index.
                    if (n >= 1 && n <= 28)
                        return k * 28 + n;
                } catch (NumberFormatException e) {
                    // A suffix that is not a number, such as "PivotStyleLightX", returns 0x55 at
                    // once.
                    return 0x55;
                }
            }
        }
        return 0x55;
    }
}
