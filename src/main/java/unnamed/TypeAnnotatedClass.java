/*
 * Adds only the annotated class info to BeanDescription; the JavaType goes to the base
 * constructor.
 */
package unnamed;

/** A type described by its class annotations (jackson's BasicBeanDescription for class-level lookups). */
public final class TypeAnnotatedClass extends BeanDescription {
    public final AnnotatedClass classInfo;

    public TypeAnnotatedClass(JavaType type, AnnotatedClass classInfo) {
        super(type);
        this.classInfo = classInfo;
    }
}
