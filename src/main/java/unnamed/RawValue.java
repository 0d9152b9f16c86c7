/*
 * Wraps an arbitrary value for raw output: a nested serializable value writes itself, otherwise
 * the value's text goes to the generator through writeRaw. Equality and hashing follow the wrapped
 * value.
 */
package unnamed;

public class RawValue implements SerializableValue {
	public Object value;
	
	public RawValue(String v) { 
		value = v;
	}
	
	@Override
	public void serialize(JsonGenerator gen, SerializerProvider ctxt) 
	{
		if (value instanceof SerializableValue) {
			((SerializableValue) value).serialize(gen, ctxt);
		} else {
		    writeValue(gen);
		}
	}

	@Override
	public void serializeWithType(JsonGenerator gen, 
	        SerializerProvider serializers,
	        TypeInfo typeSer) 
	{
		// ValueHolder3 values fall back to plain serialize, which ignores the type information.
		if (value instanceof SerializableValue) {
			((SerializableValue) value).serializeWithType(gen, serializers, typeSer);
		} else if (value instanceof ValueHolder3) {
		    serialize(gen, serializers);
		}
	}

    public void writeValue(JsonGenerator gen)
    {
        // ValueHolder3 values contribute their getValue text. Any other value, including null,
        // goes through String.valueOf, so null is written as the text null.
        if(value instanceof ValueHolder3){
            gen.writeRaw(((ValueHolder3)value).getValue());
        }else
            gen.writeRaw(String.valueOf(value));
    }
	
	@Override
	public boolean equals(Object o)
	{
		if (o == this) return true;
		if (!(o instanceof RawValue)) return false;
		RawValue otherV = (RawValue) o;

		if (value == otherV.value) return true;
		if (value == null || !value.equals(otherV.value)) return false;
		return true;
	}
	
	@Override
	public int hashCode() { return (value==null) ? 0 : value.hashCode(); }
	
	@Override
	public String toString() {
		return String.format("[RawValue of type %s]", 
				(value == null) ? "NULL" : value.getClass().getName());
	}
}
