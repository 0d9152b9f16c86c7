/*
 * An immutable holder that bundles an ErrorableCallback descriptor, an integer index and any
 * payload object, with no behaviour of its own.
 */
package unnamed;

public final class TypedEntry {
    public final ErrorableCallback descriptor;
    public final int index;
    public final Object payload;

    public TypedEntry(ErrorableCallback errorableCallback, int i, Object obj) {
        this.descriptor = errorableCallback;
        this.index = i;
        this.payload = obj;
    }
}
