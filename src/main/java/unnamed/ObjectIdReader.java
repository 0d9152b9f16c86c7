package unnamed;

/** Reads object ids: c names the property that holds the id. */
public class ObjectIdReader {
    public final PropertyName c;
    public final co2<Object> deserializer;

    public ObjectIdReader(PropertyName propertyName, co2<Object> deserializer) {
        this.c = propertyName;
        this.deserializer = deserializer;
    }

    /** Reads an object id. */
    public Object b(im2 parser, yn2 context) {
        return deserializer.c(parser, context);
    }
}
