/*
 * Subclasses implement the single-letter methods, and the two final TypeInfo methods route to
 * them. A scalar prefix or suffix therefore acts the same whichever entry point a caller uses;
 * TypeInfo's two-argument prefix ends at k with the value's runtime class.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/** Writes the type id that goes with a polymorphic value, around the value's own JSON. */
public abstract class TypeSerializerBase extends TypeInfo {
    /** The same type serializer for another property. */
    public abstract TypeSerializerBase a(vn2 property);

    /** Name of the property that holds the type id (null when the id is not a property). */
    public abstract String b();

    /** How the type id is included. */
    public abstract JsonTypeInfo.As c();

    /** Before an array, with the given type id. */
    public abstract void d(Object value, JsonGeneratorBase gen, String typeId);

    /** Before an object, with the given type id. */
    public abstract void e(Object value, JsonGeneratorBase gen, String typeId);

    /** After an array, with the given type id. */
    public abstract void f(Object value, JsonGeneratorBase gen, String typeId);

    /** After an object, with the given type id. */
    public abstract void g(Object value, JsonGeneratorBase gen, String typeId);

    /** Before an array. */
    public abstract void h(Object value, JsonGeneratorBase gen);

    /** Before an object. */
    public abstract void i(Object value, JsonGeneratorBase gen);

    /** Before a scalar. */
    public abstract void j(Object value, JsonGeneratorBase gen);

    /** Before a scalar, its id taken from type. */
    public abstract void k(Object value, JsonGeneratorBase gen, Class<?> type);

    /** After an array. */
    public abstract void l(Object value, JsonGeneratorBase gen);

    /** After an object. */
    public abstract void m(Object value, JsonGeneratorBase gen);

    /** After a scalar. */
    public abstract void n(Object value, JsonGeneratorBase gen);

    @Override
    public final void writeTypePrefix(Object value, JsonGeneratorBase gen, Class<?> type) {
        // Final, so subclasses change the scalar prefix only through k.
        k(value, gen, type);
    }

    @Override
    public final void writeTypeSuffix(Object value, JsonGeneratorBase gen) {
        // Final, so subclasses change the scalar suffix only through n.
        n(value, gen);
    }
}
