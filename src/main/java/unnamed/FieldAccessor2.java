/*
 * Sets or clears an object's field at a given offset. Two shared singletons come from the
 * UnsafeFieldAccessor2 and SafeFieldAccessor2 subclasses, each built with a null marker.
 */
package unnamed;

/**
 * Accessor for object fields addressed by an offset.
 */
public abstract class FieldAccessor2 {
    public static final FieldAccessor2 unsafeAccessor = new UnsafeFieldAccessor2(null);
    public static final FieldAccessor2 safeAccessor = new SafeFieldAccessor2(null);

    public abstract <L> void setField(Object object, Object value, long valueOffset);

    public abstract void clearField(Object object, long valueOffset);

    public FieldAccessor2(ConstructorMarker support) {
    }
}
