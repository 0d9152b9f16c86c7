package unnamed;

/** How polymorphic values carry their type ids. */
public final class ql2 {
    private ql2() {
    }

    /** Where the type id goes. */
    public enum a {
        /** In a property of the object that holds the value, beside it. */
        EXTERNAL_PROPERTY
    }
}
