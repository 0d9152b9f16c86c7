/*
 * Answers the serializers' questions about a class or member by looking up one jackson-annotations
 * annotation per method. Each lookup returns null when the annotation is absent, so callers fall
 * back to their own defaults. The two serializer lookups always return null.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonFilter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Reads what the serializers take from a property's annotations (jackson-annotations'): names to ignore,
 * sorting, the filter id. Serializer-naming annotations (@JsonSerialize) belong to jackson-databind, which
 * is not on the classpath, so no key or content serializer is ever named.
 */
public class AnnotationIntrospector {
    /** The name @JsonRootName gives the class (null: none). */
    public ReferenceScope findName(AnnotatedClass annotatedClass) {
        JsonRootName name = annotatedClass.getAnnotation(JsonRootName.class);
        return name == null ? null : ReferenceScope.of(name.value());
    }

    /** The type id @JsonTypeName gives the class (null: none). */
    public String findTypeName(AnnotatedClass annotatedClass) {
        // Reads only the class's own annotation map, so an annotation added through
        // withAnnotations counts too.
        JsonTypeName name = annotatedClass.getAnnotation(JsonTypeName.class);
        return name == null ? null : name.value();
    }

    /** The key serializer the member names (a ValueSerializer or its class); none. */
    public Object findDescription(AnnotatedTypeToken member) {
        return null;
    }

    /** The content serializer the member names (a ValueSerializer or its class); none. */
    public Object findContentSerializer(AnnotatedTypeToken member) {
        return null;
    }

    /** The property names (map keys) the member's @JsonIgnoreProperties leaves out (null: no annotation). */
    public JsonIgnoreProperties.Value resolveInclusion(AnnotatedTypeToken member) {
        // Reads through the member's getAnnotation, so which annotations count depends on how that
        // member's map was built.
        JsonIgnoreProperties ignorals = member.getAnnotation(JsonIgnoreProperties.class);
        return ignorals == null ? null : JsonIgnoreProperties.Value.from(ignorals);
    }

    /** Whether entries are written sorted by name (@JsonPropertyOrder(alphabetic = true)); null: no annotation. */
    public Boolean findMarkerIgnored(AnnotatedTypeToken member) {
        JsonPropertyOrder order = member.getAnnotation(JsonPropertyOrder.class);
        // The boxed result separates three cases: no annotation (null), alphabetic true, and an
        // annotation present with alphabetic false.
        return order == null ? null : order.alphabetic();
    }

    /** The filter id of @JsonFilter (null: no filter). */
    public Object findObjectIdResolver(AnnotatedTypeToken member) {
        JsonFilter filter = member.getAnnotation(JsonFilter.class);
        // A filter id with no characters counts as no filter, so only a non-empty id is returned.
        return filter == null || filter.value().isEmpty() ? null : filter.value();
    }
}
