/*
 * Gives readers and writers a property's member, and works out the property's inclusion from
 * configuration and annotations.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonInclude;

/** A property of a bean (a field, getter or creator parameter) that a value is read or written for. */
public interface BeanProperty {
    /** The field, method or parameter behind the property (null when there is none). */
    AnnotatedAccessor getMember();

    /** Which values of the property are written: the configured default, overridden by the member's @JsonInclude. */
    default JsonInclude.Value findPropertyInclusion(MapperConfig<?> config, Class<?> baseType) {
        AnnotatedAccessor member = getMember();
        JsonInclude annotation = member == null ? null : member.getAnnotation(JsonInclude.class);
        // With no annotation the configured default is returned unchanged; with one, the settings
        // the annotation gives override it and the rest come from the default.
        return annotation == null ? config.defaultPropertyInclusion
                : config.defaultPropertyInclusion.withOverrides(JsonInclude.Value.from(annotation));
    }
}
