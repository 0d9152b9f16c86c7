/*
 * Serialises values as strings by handing each one, cast to String, to the generator's F method.
 */
package unnamed;

@RuntimeTypeAnnotation
public final class StringSerializer extends cy2<Object>
{
    public StringSerializer()
    {
        super(String.class, false);
    }

	@Override
	public boolean d(SerializerProviderBase prov, Object value)
	{
		// Null and zero-length strings both count as empty. A non-String value throws.
		return value == null || ((String)value).length() == 0;
	}

	@Override
	public void f(Object value, JsonGeneratorBase gen, SerializerProviderBase g)
	{
		// A value that is not a String throws a ClassCastException here.
		gen.F((String)value);
	}
}
