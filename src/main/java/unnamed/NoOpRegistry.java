/*
 * Registry that supports no class: isSupported always returns false, and resolveType always throws
 * IllegalStateException.
 */
package unnamed;

public final class NoOpRegistry implements MessageInfoFactory {
    @Override
    public final ResolvedType resolveType(Class<?> value) {
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public final boolean isSupported(Class<?> dataType) {
        return false;
    }
}
