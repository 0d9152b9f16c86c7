/*
 * Holds two fixed settings and gives access to annotation reading; T is the concrete config type,
 * bounded by itself. Every config shares one static introspector.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonInclude;

/** Settings of the binding that properties fall back on when their annotations don't say. */
public class MapperConfig<T extends MapperConfig<T>> {
    private static final AnnotationIntrospector INTROSPECTOR = new AnnotationIntrospector();

    /** Which property values are written, when a property doesn't say. */
    public final JsonInclude.Value defaultPropertyInclusion;
    /** Whether annotations are read at all. */
    public final boolean useAnnotations;

    public MapperConfig(JsonInclude.Value defaultPropertyInclusion, boolean useAnnotations) {
        this.defaultPropertyInclusion = defaultPropertyInclusion;
        this.useAnnotations = useAnnotations;
    }

    public boolean isAnnotationProcessingEnabled() {
        return useAnnotations;
    }

    /** Reads the binding's annotations. */
    public AnnotationIntrospector getIntrospector() {
        // Returned even when useAnnotations is false; this method doesn't consult that flag.
        return INTROSPECTOR;
    }

    /** What the annotations of cls say about it. */
    public BeanDescription introspect(Class<?> cls) {
        // Builds a new description on every call from tz2.g.n(cls) and AnnotatedClass.of(cls),
        // with no caching.
        return new TypeAnnotatedClass(tz2.g.n(cls), AnnotatedClass.of(cls));
    }
}
