/*
 * Annotation kept at runtime, used on types and on other annotations, that gives a value and an
 * optional namespace, empty by default.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE})
public @interface Namespaced {
    String value();

    String namespace() default "";
}
