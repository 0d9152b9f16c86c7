/*
 * Field accessor that stores a value into an object field at a raw memory offset and clears the
 * field by storing null there.
 */
package unnamed;

/** Sets and clears an object field by its offset in raw memory. */
public class UnsafeFieldAccessor2 extends FieldAccessor2 {
    public UnsafeFieldAccessor2(ConstructorMarker marker) {
        super(marker);
    }

    @Override
    public <L> void setField(Object object, Object value, long valueOffset) {
        FieldAccess.putObject(object, valueOffset, value);
    }

    @Override
    public void clearField(Object object, long valueOffset) {
        FieldAccess.putObject(object, valueOffset, null);
    }
}
