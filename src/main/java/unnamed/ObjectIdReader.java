/*
 * Pairs the property that holds an object id with the deserializer that reads the id's value.
 */
package unnamed;

/** Reads object ids: c names the property that holds the id. */
public class ObjectIdReader {
    public final PropertyName c;
    public final ValueDeserializer<Object> deserializer;

    public ObjectIdReader(PropertyName propertyName, ValueDeserializer<Object> deserializer) {
        this.c = propertyName;
        this.deserializer = deserializer;
    }

    /** Reads an object id. */
    public Object b(JsonParserWrapper parser, yn2 context) {
        // The id is whatever the deserializer's c returns for this parser and context; nothing is
        // added or checked here.
        return deserializer.c(parser, context);
    }
}
