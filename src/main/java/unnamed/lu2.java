package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/** Writes the type id that goes with a polymorphic value, around the value's own JSON. */
public abstract class lu2 extends TypeInfo {
    /** The same type serializer for another property. */
    public abstract lu2 a(vn2 property);

    /** Name of the property that holds the type id (null when the id is not a property). */
    public abstract String b();

    /** How the type id is included. */
    public abstract JsonTypeInfo.As c();

    /** Before an array, with the given type id. */
    public abstract void d(Object value, fm2 gen, String typeId);

    /** Before an object, with the given type id. */
    public abstract void e(Object value, fm2 gen, String typeId);

    /** After an array, with the given type id. */
    public abstract void f(Object value, fm2 gen, String typeId);

    /** After an object, with the given type id. */
    public abstract void g(Object value, fm2 gen, String typeId);

    /** Before an array. */
    public abstract void h(Object value, fm2 gen);

    /** Before an object. */
    public abstract void i(Object value, fm2 gen);

    /** Before a scalar. */
    public abstract void j(Object value, fm2 gen);

    /** Before a scalar, its id taken from type. */
    public abstract void k(Object value, fm2 gen, Class<?> type);

    /** After an array. */
    public abstract void l(Object value, fm2 gen);

    /** After an object. */
    public abstract void m(Object value, fm2 gen);

    /** After a scalar. */
    public abstract void n(Object value, fm2 gen);

    @Override
    public final void writeTypePrefix(Object value, fm2 gen, Class<?> type) {
        k(value, gen, type);
    }

    @Override
    public final void writeTypeSuffix(Object value, fm2 gen) {
        n(value, gen);
    }
}
