/*
 * Obtains the JVM's Unsafe instance once, at class load, and reads or writes object fields by raw
 * offset. Callers must pass offsets that belong to the target's class and values of the field's
 * type.
 */
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/** Reads and writes a message's field by its offset in the object, the way the message schemas address fields. */
public final class FieldAccess {
    public static final Unsafe UNSAFE;

    static {
        try {
            // Unsafe has no public constructor, so the singleton is read through reflection from
            // its private field; a failure aborts class initialization.
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static Object getObject(Object target, long offset) {
        return UNSAFE.getObject(target, offset);
    }

    public static void putObject(Object target, long offset, Object value) {
        UNSAFE.putObject(target, offset, value);
    }
}
