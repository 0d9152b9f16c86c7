/*
 * Each thread lazily gets a Mac built for the spec's algorithm and initialized with the spec's
 * key, so threads don't share one Mac object.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;

/**
 * Thread-local Mac initialized with the spec's algorithm and key.
 */
public final class MacThreadLocal extends ThreadLocal {
    public final MacSpec macSpec;

    public MacThreadLocal(MacSpec macSpec) {
        this.macSpec = macSpec;
    }

    @Override
    public final Object initialValue() {
        try {
            Mac mac = CryptoEngines.mac.getInstance(macSpec.algorithm);
            mac.init(macSpec.key);
            return mac;
        } catch (GeneralSecurityException ex) {
            // An unknown algorithm or an unusable key is rethrown unchecked from the first get on
            // that thread.
            throw new IllegalStateException(ex);
        }
    }
}
