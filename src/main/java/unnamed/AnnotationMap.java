/*
 * Thin holder that keeps the caller's map itself rather than a copy, so later changes to that map
 * show through every reader.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.Map;

/** The annotations of a member or type, by their annotation type. */
public final class AnnotationMap {
    public final Map<Class<?>, Annotation> annotations;

    public AnnotationMap(Map<Class<?>, Annotation> annotations) {
        this.annotations = annotations;
    }
}
