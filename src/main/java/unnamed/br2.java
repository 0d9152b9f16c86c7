package unnamed;

/** A buffered property value, linked to the one buffered before it. */
public abstract class br2 {
    public final br2 next;
    public final Object value;

    protected br2(br2 next, Object value) {
        this.next = next;
        this.value = value;
    }

    /** A value for the bean's any setter, under the property name read. */
    public static final class a extends br2 {
        public final gq2 property;
        public final String propertyName;

        public a(br2 next, Object value, gq2 property, String propertyName) {
            super(next, value);
            this.property = property;
            this.propertyName = propertyName;
        }
    }
}
