/*
 * Serializer that writes a JSON null token for every value, ignoring the value itself and any type
 * information; INSTANCE is a shared copy.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonToken;

@RuntimeTypeAnnotation
public class NullSerializer
  extends BaseSerializer<Object>
{
  public static final NullSerializer INSTANCE = new NullSerializer();
  
  public NullSerializer()
  {
    super(Object.class);
  }
  
  /**
   * Both write methods cast the generator to JsonTokenWriter, so any other generator fails with
   * ClassCastException.
   */
  @Override
  public void write(Object value, JsonGeneratorBase output, SerializerProviderBase session)
  {
    ((JsonTokenWriter) output).writeToken(JsonToken.VALUE_NULL);
  }
  
  @Override
  public void writeWithType(Object value, JsonGeneratorBase output, SerializerProviderBase session, TypeInfo typeInfo)
  {
    ((JsonTokenWriter) output).writeToken(JsonToken.VALUE_NULL);
  }
}
