/*
 * Maps an Unsafe field offset back to a reflective Field and reads or writes the field through it.
 * fieldAt is static and is shared with SafeFieldAccessor2.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Like UnsafeFieldAccessor, but reads and writes the field through reflection, so the value's type is checked. */
public class SafeFieldAccessor extends UnsafeFieldAccessor {
    public SafeFieldAccessor(ConstructorMarker marker) {
        super(marker);
    }

    /** The instance field of obj's class (or a superclass) that lies at offset. */
    public static Field fieldAt(Object obj, long offset) {
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && FieldAccess.UNSAFE.objectFieldOffset(f) == offset) {
                    // Made accessible so private fields can be read and set.
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        throw new IllegalArgumentException("No field at offset " + offset + " in " + obj.getClass().getName());
    }

    @Override
    public Object read(Object obj, long offset) {
        try {
            return fieldAt(obj, offset).get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void write(Object obj, long offset, Object value) {
        try {
            // Field.set rejects a value of the wrong type with IllegalArgumentException instead of
            // writing it.
            fieldAt(obj, offset).set(obj, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
