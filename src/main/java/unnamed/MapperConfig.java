package unnamed;

import com.fasterxml.jackson.annotation.JsonInclude;

/** Settings of the binding that properties fall back on when their annotations don't say. */
public class MapperConfig<T extends MapperConfig<T>> {
    /** Which property values are written, when a property doesn't say. */
    public final JsonInclude.Value defaultPropertyInclusion;

    public MapperConfig(JsonInclude.Value defaultPropertyInclusion) {
        this.defaultPropertyInclusion = defaultPropertyInclusion;
    }
}
