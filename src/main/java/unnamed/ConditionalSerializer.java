package unnamed;

import java.io.Serializable;

/**
 * Writes through the delegate only when the provider's active view is unset
 * or assignable to {@link #type}.
 */
final public class ConditionalSerializer
    extends BeanPropertyWriter
    implements Serializable
{
    final public BeanPropertyWriter delegate;

    final public Class<?> type;

    public ConditionalSerializer(BeanPropertyWriter del, Class<?> t) {
        super(del, del.d);
        delegate = del;
        type = t;
    }
    
    @Override
    public BeanPropertyWriter f(NameTransformer f) {
        return new ConditionalSerializer(delegate.f(f), type);
    }
    @Override
    public void g(Object bean, JsonGeneratorBase jgen, SerializerProviderBase provider) {
        Class<?> activeView = provider.type;
        if ((activeView == null) || type.isAssignableFrom(activeView)) {
            delegate.g(bean, jgen, provider);
        } else {
        	delegate.i(jgen, provider);
        }
    }

    @Override
    public void h(Object bean, JsonGeneratorBase jgen, SerializerProviderBase provider) {
        Class<?> activeView = provider.type;

        // Outside the view the element is written as null, so later elements keep their positions.
        if ((activeView == null) || type.isAssignableFrom(activeView)) {
            delegate.h(bean, jgen, provider);
        } else {
            jgen.writeNull();
        }
    }

    @Override
    public Object getValue(Object bean) {
        return delegate.getValue(bean);
    }

    @Override
    public void c(go2<Object> v) {
    	delegate.c(v);
    }

    @Override
    public void d(go2<Object> v) {
    	delegate.d(v);
    }
}
