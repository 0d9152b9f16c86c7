package unnamed;

/**
 * Applies operation 4 of a {@link GeneratedMessage} to the given object.
 */
public final class FunctionApplier implements ObjectFunction {
    @Override
    public final Object apply(Object original) {
        // Throws ClassCastException unless the argument is a GeneratedMessage.
        return ((GeneratedMessage) original).invoke(4, null, null);
    }
}
