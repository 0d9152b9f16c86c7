package unnamed;

/** A field a property is read and written through (jackson's AnnotatedField). */
public abstract class AnnotatedFieldAccessor extends AnnotatedAccessor {
}
