/*
 * Holds the type an introspection result describes, fixed at construction.
 */
package unnamed;

/** What introspection found out about a type. */
public abstract class BeanDescription {
    public final JavaType type;

    protected BeanDescription(JavaType type) {
        this.type = type;
    }
}
