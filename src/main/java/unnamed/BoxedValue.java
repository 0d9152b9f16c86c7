/*
 * An immutable wrapper around one object reference, which unwrap returns unchanged.
 */
package unnamed;

/** An object handed to or from external code in place of the value it wraps. */
public class BoxedValue {
    public final Object value;

    public BoxedValue(Object value) {
        this.value = value;
    }

    public Object unwrap() {
        return value;
    }
}
