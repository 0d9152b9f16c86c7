/*
 * Object id generator whose id for an object is the value that a bean property writer reads from
 * it. withType gives a generator for another scope class with the same writer, withContent returns
 * this generator, and toSerialized records this class, the scope and the given key.
 */
package unnamed;

public class PropertyAccessor2 extends ScopedIdGenerator {
    public final BeanPropertyWriter writer;

    public PropertyAccessor2(IdInfo beanPropertyDefinition, BeanPropertyWriter methodProperty) {
        super(beanPropertyDefinition.scope);
        this.writer = methodProperty;
    }

    @Override
    public boolean isCompatible(IdGenerator<?> generator) {
        // The class must match exactly, so a subclass is never compatible. The scope type and the
        // writer are compared by identity.
        if (generator.getClass() == PropertyAccessor2.class) {
            PropertyAccessor2 propertyAccessor = (PropertyAccessor2) generator;
            if (propertyAccessor.type == this.type && propertyAccessor.writer == this.writer) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object unsupportedWrite(Object obj) {
        // Runtime exceptions pass through unchanged. Checked ones are wrapped with the property
        // name, for example "Problem accessing property 'id': " followed by the cause's message.
        try {
            return this.writer.getValue(obj);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e2) {
            throw new IllegalStateException(MathStringHelpers.newBuilderWithString("Problem accessing property '")
                    .append(this.writer.name).append("': ").append(e2.getMessage()).toString(), e2);
        }
    }

    public PropertyAccessor2(Class<?> cls, BeanPropertyWriter methodProperty) {
        super(cls);
        this.writer = methodProperty;
    }

    @Override
    public IdGenerator<Object> withType(Class<?> cls) {
        // The same scope type returns this instead of building a new instance.
        if (cls == this.type) {
            return this;
        }
        return new PropertyAccessor2(cls, this.writer);
    }

    @Override
    public IdGenerator.Serialized toSerialized(Object obj) {
        return new IdGenerator.Serialized(PropertyAccessor2.class, this.type, obj);
    }

    @Override
    public IdGenerator<Object> withContent(Object obj) {
        return this;
    }
}
