package unnamed;

/** Static helpers of the package writer. */
public final class DebugInfoFactory {
    private static final String[] RELATION_ORDER = {
            "/officeDocument", "/worksheet", "/chartsheet", "/externalLink", "/theme", "/styles",
            "/sharedStrings", "/calcChain", "/connections", "/customXml", "/vbaProject"};

    /** Rank of a relationship type when relationships are written: known types by the list above, the rest after them. */
    public static int orderOf(String type) {
        for (int i = 0; i < RELATION_ORDER.length; i++) {
            if (type != null && type.endsWith(RELATION_ORDER[i])) {
                return i;
            }
        }
        return RELATION_ORDER.length;
    }
}
