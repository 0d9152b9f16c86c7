package unnamed;

/**
 * Cache directives.
 */
public enum CacheDirective {
    NO_CACHE(0x00000001),
    NO_STORE(0x00000002);

    public final int value;

    /**
     * The parameter holds the directive's bit value.
     */
    CacheDirective(int pathModifiers) {
        this.value = pathModifiers;
    }

    /**
     * Whether the response should be cached or not.
     *
     * @param flags Cache directives
     * @return {@code true} if the response should be cached, {@code false} otherwise.
     */
    public static boolean isCacheAllowed(int flags) {
        // Only the NO_CACHE bit is tested; NO_STORE is ignored. Flags 2 give true, and flags 3
        // give false.
        return (flags & NO_CACHE.value) == 0;
    }
}
