/*
 * Builds a singly linked chain of buffered values, newest first: each node points at the one
 * buffered before it, so walking next from the newest visits them in reverse read order and ends
 * at null.
 */
package unnamed;

/** A buffered property value, linked to the one buffered before it. */
public abstract class PropertyValue {
    public final PropertyValue next;
    public final Object value;

    protected PropertyValue(PropertyValue next, Object value) {
        this.next = next;
        this.value = value;
    }

    /** A value for the bean's any setter, under the property name read. */
    public static final class a extends PropertyValue {
        public final gq2 property;
        public final String propertyName;

        public a(PropertyValue next, Object value, gq2 property, String propertyName) {
            super(next, value);
            this.property = property;
            this.propertyName = propertyName;
        }
    }
}
