/*
 * Writes an object field found by its offset through SafeFieldAccessor.fieldAt.
 */
package unnamed;

/** Sets and clears an object field by its offset through reflection, so the value's type is checked. */
public class SafeFieldAccessor2 extends FieldAccessor2 {
    public SafeFieldAccessor2(ConstructorMarker marker) {
        super(marker);
    }

    @Override
    public <L> void setField(Object object, Object value, long valueOffset) {
        try {
            SafeFieldAccessor.fieldAt(object, valueOffset).set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void clearField(Object object, long valueOffset) {
        // Writes null, which Field.set rejects for a primitive field, so this works only on
        // reference fields.
        setField(object, null, valueOffset);
    }
}
