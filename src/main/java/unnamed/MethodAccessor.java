package unnamed;

/** A getter or setter method a property is read or written through (jackson's AnnotatedMethod). */
public abstract class MethodAccessor extends AnnotatedAccessor {
}
