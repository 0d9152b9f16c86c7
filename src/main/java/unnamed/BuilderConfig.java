/*
 * A runtime-retained annotation, allowed on types and on other annotations, that names a builder's
 * build method and its setter prefix, defaulting to "build" and "with"; BuilderNames copies both
 * values out of one annotation instance.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE})
public @interface BuilderConfig {
    String buildMethodName() default "build";
    String withPrefix() default "with";

    class BuilderNames {
        public final String buildName;
        public final String prefix;

        public BuilderNames (BuilderConfig cfg ) {
            this.buildName = cfg.buildMethodName();
            this.prefix = cfg.withPrefix();
        }
    }
}
