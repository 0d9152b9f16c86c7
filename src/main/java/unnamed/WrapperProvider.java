/*
 * Describes a wrapper: the class of primitive it produces, the class of input primitive it
 * accepts, and wrap, which builds the combined primitive from a keyed set and may throw
 * GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

/** Wraps a set of keyed primitives into one primitive that uses the primary one and tags output with its key prefix. */
public interface WrapperProvider {
    Class<?> getPrimitiveClass();

    Class<?> getInputPrimitiveClass();

    Object wrap(KeyedPrimitives primitives) throws GeneralSecurityException;
}
