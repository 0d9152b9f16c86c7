/*
 * Abstract serializer base whose constructors all forward to BaseSerializer; subclasses return a
 * variant built for given type info through withConfig.
 */
package unnamed;

public abstract class ContextualSerializerBase<T> extends BaseSerializer<T>
{
    public ContextualSerializerBase(JavaType type) {
        super(type);
    }

    /**
     * Copies only the handled type from src, and always passes false as the flag, whatever src was
     * built with.
     */
    public ContextualSerializerBase(ContextualSerializerBase<?> src)
    {
        super(src.handledType, false);
    }

    public ContextualSerializerBase(Class<T> handledType) {
        super(handledType);
    }

    public ContextualSerializerBase(Class<?> handledType, boolean flag) {
        super(handledType, flag);
    }


    abstract public ContextualSerializerBase<?> withConfig(TypeInfo typeInfo);

}
