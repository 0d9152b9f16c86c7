/*
 * Ties a parameter to the accessor that declares it and to its position there; both are final and
 * set once by a subclass through the protected constructor.
 */
package unnamed;

/** A parameter of a constructor or factory method (jackson's AnnotatedParameter): its owner and position. */
public abstract class ParameterInfo extends AnnotatedAccessor {
    /** The constructor or method the parameter belongs to. */
    public final AnnotatedAccessor owner;
    public final int index;

    protected ParameterInfo(AnnotatedAccessor owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
