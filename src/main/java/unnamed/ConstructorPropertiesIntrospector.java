/*
 * Supplies deserialization hints from the java.beans annotations. @ConstructorProperties names
 * constructor parameters by position and marks the annotated member as a creator, while @Transient
 * reports its own value. Each method returns null when its annotation is absent, meaning it has
 * nothing to say.
 */
package unnamed;

import java.beans.ConstructorProperties;
import java.beans.Transient;

public class ConstructorPropertiesIntrospector extends AnnotationSupport {

    @Override
    public ReferenceScope findNameForDeserialization(ParameterInfo parameter) {
        ConstructorProperties properties;
        AnnotatedAccessor owner;
        if ((owner = parameter.owner) != null && (properties = owner.getAnnotation(ConstructorProperties.class)) != null) {
            String[] names = properties.value();
            int index;
            // A parameter whose index falls past the names array gets null rather than an
            // exception; for example, index 2 with two names.
            if ((index = parameter.index) < names.length) {
                return ReferenceScope.of(names[index]);
            }
        }
        return null;
    }

    @Override
    public Boolean findTransient(AnnotatedTypeToken annotated) {
        Transient transientAnnotation;
        if ((transientAnnotation = annotated.getAnnotation(Transient.class)) != null) {
            return Boolean.valueOf(transientAnnotation.value());
        }
        return null;
    }

    @Override
    public Boolean hasCreatorAnnotation(AnnotatedTypeToken annotated) {
        if (annotated.getAnnotation(ConstructorProperties.class) != null) {
            return Boolean.TRUE;
        }
        return null;
    }
}
