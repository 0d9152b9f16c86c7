/*
 * Ranks relationship keys against a fixed list, where a lower number means an earlier place.
 */
package unnamed;

import java.util.Locale;

/** Static helpers of the package writer. */
public final class DebugInfoFactory {
    /** Marks of the part kinds, in the order their relationships are written. */
    private static final String[] PART_ORDER = {
            "sheet.main", "worksheet", "chartsheet", "externallink", "theme", "styles",
            "sharedstrings", "calcchain", "connections", "customxml", "vbaproject"};

    /**
     * Rank of a relationship by the content type (or relationship type) of its target: the
     * workbook part first, then sheets, external links, theme, styles, shared strings and the
     * rest of the list above; other kinds after them.
     */
    public static int orderOf(String key) {
        if (key != null) {
            String k = key.toLowerCase(Locale.ROOT);
            // Matching ignores case. A key ending in /officedocument ranks 0, the same as
            // sheet.main; otherwise the first list entry the key contains wins.
            if (k.endsWith("/officedocument")) {
                return 0;
            }
            for (int i = 0; i < PART_ORDER.length; i++) {
                if (k.contains(PART_ORDER[i])) {
                    return i;
                }
            }
        }
        // Null or unmatched keys rank 11, the list length, after every listed kind.
        return PART_ORDER.length;
    }
}
