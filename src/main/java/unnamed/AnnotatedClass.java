/*
 * Wraps a Class together with a snapshot map of its annotations so the introspector can query them
 * by type. Lookups consult only that map, never the class itself, so withAnnotations can swap the
 * visible set. Equality and hashing depend on the class alone.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.util.HashMap;
import java.util.Map;

/** A class with its annotations, as the introspector reads them (jackson's AnnotatedClass). */
public final class AnnotatedClass extends AnnotatedTypeToken {
    public final Class<?> type;
    public final AnnotationMap annotations;

    public AnnotatedClass(Class<?> type, AnnotationMap annotations) {
        this.type = type;
        this.annotations = annotations;
    }

    /** type with the annotations it carries (its own and inherited ones). */
    public static AnnotatedClass of(Class<?> type) {
        // Keys are annotation types, so each type appears at most once. Class.getAnnotations also
        // returns annotations inherited through @Inherited.
        Map<Class<?>, Annotation> found = new HashMap<>();
        for (Annotation a : type.getAnnotations()) {
            found.put(a.annotationType(), a);
        }
        return new AnnotatedClass(type, new AnnotationMap(found));
    }

    @Override
    public AnnotatedElement getAnnotatedElement() {
        return type;
    }

    @Override
    public <A extends Annotation> A getAnnotation(Class<A> annoType) {
        // Class.cast passes null through, so an absent annotation yields null rather than an
        // exception.
        return annoType.cast(annotations.annotations.get(annoType));
    }

    @Override
    public String getTypeName() {
        return type.getName();
    }

    @Override
    public Class<?> getRawType() {
        return type;
    }

    @Override
    public JavaType getSourceType() {
        return tz2.g.n(type);
    }

    @Override
    public boolean isAnnotated(Class<?> annoType) {
        return annotations.annotations.containsKey(annoType);
    }

    @Override
    public boolean isAnyAnnotationPresent(Class<? extends Annotation>[] toCheck) {
        for (Class<? extends Annotation> c : toCheck) {
            if (annotations.annotations.containsKey(c)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public AnnotatedTypeToken withAnnotations(AnnotationMap annotations) {
        // Builds a new instance for the same class instead of changing this one.
        return new AnnotatedClass(type, annotations);
    }

    @Override
    public boolean equals(Object obj) {
        // Compares by class identity only, so a withAnnotations copy equals its source. hashCode
        // uses the class name, which stays consistent with this.
        return obj instanceof AnnotatedClass && ((AnnotatedClass) obj).type == type;
    }

    @Override
    public int hashCode() {
        return type.getName().hashCode();
    }

    @Override
    public String toString() {
        return "[AnnotatedClass " + type.getName() + "]";
    }
}
