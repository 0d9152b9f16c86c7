/*
 * Documented annotation, kept at runtime on fields and methods, that carries one required name and
 * an optional array of alternates, empty by default.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented @Retention(RetentionPolicy.RUNTIME) @Target({ElementType.FIELD, ElementType.METHOD})
public @interface AlternateName {
    String value();
    String[] alternate() default {};
}
