package unnamed;

import java.security.GeneralSecurityException;

/** A keyed primitive that computes an authenticated output over data. */
public interface Aead {
    byte[] compute(byte[] data) throws GeneralSecurityException;
}
