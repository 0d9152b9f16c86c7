package unnamed;

/** A member of a class a property is read or written through (field, method or creator parameter), with its annotations. */
public abstract class AnnotatedAccessor extends AnnotatedTypeToken {
    /** The class that declares the member. */
    public abstract Class<?> getDeclaringClass();

    /** The member's name. */
    public abstract String getName();

    /** The member's value in pojo (a field's value, a getter's result). */
    public abstract Object getValue(Object pojo);
}
