/*
 * Wraps another serializer together with a fixed TypeInfo. Plain serialize calls still go through
 * the wrapped serializer's typed path using that stored TypeInfo, while explicit typed calls pass
 * the caller's TypeInfo through instead.
 */
package unnamed;

public final class DelegatingSerializer
  extends ValueSerializer<Object>
{
  public final ValueSerializer<Object> valueSerializer;
  public final TypeInfo valueType;
  
  public DelegatingSerializer(TypeInfo valueType, ValueSerializer<?> valueSerializer)
  {
    this.valueType = valueType;
    // The unchecked cast lets a value of any declared type be handed to the wrapped serializer as
    // Object.
    this.valueSerializer = (ValueSerializer<Object>)valueSerializer;
  }
  
  @Override
  public Class<Object> valueClass()
  {
    return Object.class;
  }
  
  @Override
  public void serialize(Object value, JsonGenerator output, SerializerProvider session)
  {
    this.valueSerializer.serializeWithType(value, output, session, this.valueType);
  }
  
  @Override
  public void serializeWithType(Object value, JsonGenerator output, SerializerProvider session, TypeInfo typeInfo)
  {
    this.valueSerializer.serializeWithType(value, output, session, typeInfo);
  }
}
