package unnamed;

/**
 * Accepts the values for which a matching type exists.
 */
public final class ResourceFilter implements ValueFilter  {

    /**
     * Holds no state, so this one shared instance serves every caller.
     */
    public static final ValueFilter INSTANCE = new ResourceFilter();

    @Override
    public final boolean hasEntry(final int nodeType) {
        return MatchCriteria.MatchType.find(nodeType) != null;
    }

}
