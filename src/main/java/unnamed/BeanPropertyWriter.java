/*
 * Gives property writers a name and a declared type, plus abstract ways to write a property as a
 * field or an array element, read its value and describe it to schema visitors. A writer made from
 * another keeps that writer's name and takes a new type.
 */
package unnamed;

/** Writes one property of a bean: as a field of the bean's object or as an array element. */
public abstract class BeanPropertyWriter {
    public final String name;
    /** The declared type of the property. */
    public final JavaType d;

    protected BeanPropertyWriter(BeanPropertyWriter base, JavaType type) {
        this.name = base.name;
        this.d = type;
    }

    /** The same writer with its name transformed (for unwrapped properties). */
    public abstract BeanPropertyWriter f(NameTransformer transformer);

    /** Writes the property's name and value. */
    public abstract void g(Object bean, JsonGeneratorBase gen, SerializerProviderBase provider);

    /** Writes the property's value as an array element. */
    public abstract void h(Object bean, JsonGeneratorBase gen, SerializerProviderBase provider);

    /** The property is left out of this output; a format that can't omit fields marks it (jackson's writeOmittedField). */
    public void i(JsonGeneratorBase gen, SerializerProviderBase provider) {
        try {
            // Formats that can leave fields out may write nothing here; an IOException is rethrown
            // unchecked because the method declares none.
            gen.out.writeOmittedField(name);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The property's value in bean. */
    public abstract Object getValue(Object bean);

    /** Describes the property to a schema visitor. */
    public abstract void c(go2<Object> visitor);

    /** Describes the property to a schema visitor as optional. */
    public abstract void d(go2<Object> visitor);
}
