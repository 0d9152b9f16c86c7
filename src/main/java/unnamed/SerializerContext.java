/*
 * Wraps a fixed DateContext and, on every call, reads the introspector straight from that
 * context's field.
 */
package unnamed;

/** The settings a value is (de)serialized with (jackson's MapperConfig), over the shared base settings. */
public class SerializerContext<T> {
    public final DateContext config;

    public SerializerContext(DateContext config) {
        this.config = config;
    }

    public TypeAnnotationIntrospector getIntrospector() {
        return config.introspector;
    }
}
