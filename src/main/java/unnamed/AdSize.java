package unnamed;

/**
 * Ad size that wraps an {@link AdDimensions} delegate.
 */
@Deprecated
public final class AdSize {

    /* Delegate that holds the actual size. */
    public final AdDimensions delegate;

    /**
     * Creates an AdSize with the given width and height.
     */
    public AdSize(int width, int height) {
        // Every instance holds a delegate, and equality, hashing and toString all defer to it.
        delegate = new AdDimensions(width, height);
    }

    /**
     * Returns the delegate's label.
     */
    @Override
    public final String toString() {
        return delegate.label;
    }

    /** Creates an AdSize that wraps the given delegate. */
    public AdSize(AdDimensions realAdSize) {
        // Shares the given delegate rather than copying it.
        this.delegate = realAdSize;
    }

    /** Returns whether the specified AdSize has an equal delegate. */
    @Override
    public final boolean equals(Object other) {
        // instanceof also rejects null, so equals(null) is false without touching the delegate.
        if (!(other instanceof AdSize)) {
            return false;
        }
        AdSize that = (AdSize) other;
        return this.delegate.equals(that.delegate);
    }

    /** Returns a hash code value for this adSize. */
    @Override
    public final int hashCode() {
        // Kept in step with equals: both depend only on the delegate.
        return delegate.hashCode();
    }

    /** Size with the special width -1 and the special height -2. */
    public static final AdSize FULL_WIDTH_AUTO_HEIGHT = new AdSize(-1, -2);

    /** Banner ad size (320x50). */
    public static final AdSize BANNER = new AdSize(320, 50);

    /** Medium rectangle ad size (300x250). */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    /** Full-size banner ad size (468x60). */
    public static final AdSize FULL_BANNER = new AdSize(468, 60);

    /** Leaderboard ad size (728x90). */
    public static final AdSize LEADERBOARD = new AdSize(728, 90);

    /** Wide skyscraper ad size (160x600). */
    public static final AdSize WIDE_SKYSCRAPER = new AdSize(160, 600);
}
