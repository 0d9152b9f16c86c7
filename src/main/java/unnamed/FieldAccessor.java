/*
 * Abstract access to values in objects addressed by a long offset, with two shared instances
 * created when the class loads.
 */
package unnamed;

import java.util.List;

/**
 * <p>Classname: FieldAccessor</p>
 * Provide a abstraction of field accessor.
 */
public abstract class FieldAccessor {

    /**
     * Both shared instances pass a null ConstructorMarker, which the constructor ignores.
     */
    public static final FieldAccessor UNSAFE = new UnsafeFieldAccessor(null);
    public static final FieldAccessor SAFE = new SafeFieldAccessor(null);

    public FieldAccessor(ConstructorMarker token) {}

    public abstract <L> List<L> getList(Object obj, long oi);

    public abstract <L> void putObject(Object obj, Object obj1, long oi);

    public abstract void clearList(Object obj, long oi);

}
