package unnamed;

import java.io.Serializable;

/**
 * Bean property serializer that uses type-based filter to determine if serialization should occur.
 */
public final class TypeFilteredSerializer extends BeanPropertyWriter implements Serializable {
    /**
     * Writing goes to the delegate's g or h only when the active class is one of these types or a
     * subtype.
     */
    public final BeanPropertyWriter delegate;
    public final Class<?>[] excludedTypes;

    public TypeFilteredSerializer(BeanPropertyWriter base, Class<?>[] excluded) {
        super(base, base.d);
        delegate = base;
        excludedTypes = excluded;
    }

    @Override
    public BeanPropertyWriter f(NameTransformer transformer) {
        // Rewraps the transformed delegate so the type filter is kept.
        return new TypeFilteredSerializer(delegate.f(transformer), excludedTypes);
    }

    /*
    /**********************************************************
    /* Actual serialization
    /**********************************************************
     */

    @Override
    public void g(Object bean, JsonGeneratorBase gen, SerializerProviderBase prov)
    {
        // With no active class, the property is always written.
        Class<?> cls = prov.type;
        if (cls != null) {
            int i = 0;
            for (int len = excludedTypes.length; i < len; ++i) {
                if (excludedTypes[i].isAssignableFrom(cls)) {
                    break;
                }
            }
            // no listed type matches the active view
            if (i == excludedTypes.length) {
                // An unmatched class calls the delegate's i instead of g.
                delegate.i(gen, prov);
                return;
            }
        }
        delegate.g(bean, gen, prov);
    }

    @Override
    public void h(Object bean, JsonGeneratorBase gen, SerializerProviderBase prov)
    {
        Class<?> cls = prov.type;
        if (cls != null) {
            int i = 0;
            for (int len = excludedTypes.length; i < len; ++i) {
                if (excludedTypes[i].isAssignableFrom(cls)) {
                    break;
                }
            }
            // no listed type matches the active view: a null holds the element's place
            if (i == excludedTypes.length) {
                // An unmatched class writes null here, so later elements keep their positions.
                gen.writeNull();
                return;
            }
        }
        delegate.h(bean, gen, prov);
    }

    @Override
    public Object getValue(Object bean) {
        return delegate.getValue(bean);
    }

    @Override
    public void c(go2<Object> visitor) {
        delegate.c(visitor);
    }

    @Override
    public void d(go2<Object> visitor) {
        delegate.d(visitor);
    }

}
