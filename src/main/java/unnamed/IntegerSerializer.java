/*
 * Writes any Number as a JSON integer, registered with the INT type and the "integer" name.
 */
package unnamed;

@RuntimeTypeAnnotation
public final class IntegerSerializer extends ScalarSerializer<Object>{

    public static final IntegerSerializer INSTANCE = new IntegerSerializer();

    public IntegerSerializer(){
        super(Number.class, InputInstance.Type.INT, "integer");
    }

    @Override
    public void serialize(Object integer, JsonGenerator generator, SerializerProvider serializerProvider){
        // intValue narrows the number, so 3.9 is written as 3.
        generator.writeNumber(((Number) integer).intValue());
    }
}
