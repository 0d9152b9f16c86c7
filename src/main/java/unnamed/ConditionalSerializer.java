package unnamed;

import java.io.Serializable;

/**
 * Writes through the delegate only when the provider's active view is unset
 * or assignable to {@link #type}.
 */
final public class ConditionalSerializer
    extends BeanWriter
    implements Serializable
{
    final public BeanWriter delegate;

    final public Class<?> type;

    public ConditionalSerializer(BeanWriter del, Class<?> t) {
        super(del, del.baseType);
        delegate = del;
        type = t;
    }
    
    @Override
    public BeanWriter withFilter(m03 f) {
        return new ConditionalSerializer(delegate.withFilter(f), type);
    }
    @Override
    public void writeField(Object bean, fm2 jgen, so2 provider) {
        Class<?> activeView = provider.type;
        if ((activeView == null) || type.isAssignableFrom(activeView)) {
            delegate.writeField(bean, jgen, provider);
        } else {
        	delegate.writeNull(jgen, provider);
        }
    }

    @Override
    public void writeAsElement(Object bean, fm2 jgen, so2 provider) {
        Class<?> activeView = provider.type;

        // Outside the view the element is skipped.
        if ((activeView == null) || type.isAssignableFrom(activeView)) {
            delegate.writeAsElement(bean, jgen, provider);
        }
    }

    @Override
    public void describeSchema(go2<Object> v) {
    	delegate.describeSchema(v);
    }

    @Override
    public void describeSchemaOptional(go2<Object> v) {
    	delegate.describeSchemaOptional(v);
    }
}
