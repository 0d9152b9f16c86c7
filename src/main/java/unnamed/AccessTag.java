/*
 * Cannot be instantiated from outside, so null is the only value callers can pass for it.
 */
package unnamed;

/**
 * Marks constructors meant only for the class's own factory methods: callers pass null, so the
 * parameter only tells these constructors apart from the public ones.
 */
public final class AccessTag {
    private AccessTag() {
    }
}
