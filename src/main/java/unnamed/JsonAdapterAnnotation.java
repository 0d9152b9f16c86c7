/*
 * Runtime-retained annotation on classes and fields that names the adapter class in value and
 * whether null handling wraps that adapter; nullSafe defaults to true.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the adapter (a JsonAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer) a class or field is read and written with. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface JsonAdapterAnnotation {
    Class<?> value();

    boolean nullSafe() default true;
}
