package unnamed;

public class PojoValue extends AbstractVisitableNode
{
    /**
     * Value this Node wraps
     */
    public final Object value;

    /**
     * @param v Value to wrap
     */
    public PojoValue(Object v) { value = v; }
    
    @Override
    public final void b(JsonGeneratorBase g,
            SerializerProviderBase ctxt)
    {
        final Object value = this.value;
        // Null goes through the context's serializeNull. Nodes write themselves with the
        // same context, and everything else goes to writeObject.
        if (value == null) {
            ctxt.serializeNull(g);
        } else if (value instanceof JsonNode) {
            ((JsonNode) value).b(g, ctxt);
        } else {
            g.writeObject(value);
        }
    }
    
    @Override
    public Descriptor getType() {
        return Descriptor.POJO;
    }        
    
    /**
     * Returns 'null', same as wrapped Java null value.
     */
    @Override
    public String asString() { return (value == null) ? "null" : value.toString(); }
    
    @Override
    public String toString() {
    	// Byte arrays show only their length, for example "(binary value of 3 bytes)", and never
    	// their contents.
    	if (value instanceof byte[]) {
    		return String.format("(binary value of %d bytes)", ((byte[]) value).length);
    	} else if (value instanceof RawValue) {
    		return String.format("(raw value '%s')", ((RawValue) value).toString());
    	} else {
    		return String.valueOf(value);
    	}
    }
        
    @Override
    public int hashCode() { return (value == null) ? 0 : value.hashCode(); }
    
    /**
     * A null value equals only another null value, which matches the hashCode of 0 for null. Any
     * PojoValue, including subclasses, can compare equal.
     */
    @Override public boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null) return false;
        if (o instanceof PojoValue) {
            PojoValue other = (PojoValue) o;

            // First: do we have a value? If not, only equal if other doesn't:
            Object ob1 = this.value;
            Object ob2 = other.value;
            if (ob1 == null) {
                return (ob2 == null);
            }
            return ob1.equals(ob2);
        }
        return false;
    }    
}
