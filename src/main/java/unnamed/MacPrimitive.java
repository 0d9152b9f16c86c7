/*
 * Implemented by WrappedMac in MacWrapper, which delegates to the primary key's primitive.
 */
package unnamed;

import java.security.GeneralSecurityException;

/** A keyed primitive that computes an authenticated output over data. */
public interface MacPrimitive {
    byte[] compute(byte[] data) throws GeneralSecurityException;
}
