/*
 * Fetches a BitMatrix from its source on the first getValue call and caches it; toString returns
 * an empty string when fetching throws NotFoundException.
 */
package unnamed;

import com.google.zxing.common.BitMatrix;

public final class LazyValueHolder {
    public BitMatrix cached;
    public final BitMatrixSource provider;

    public LazyValueHolder(BitMatrixSource provider) {
        this.provider = provider;
    }

    public BitMatrix getValue() throws NotFoundException {
        // A null result is not cached, so provider.provide() runs again on the next call.
        if (cached == null) {
            cached = provider.provide();
        }
        return cached;
    }

    @Override
    public String toString() {
        try {
            return getValue().toString();
        } catch (NotFoundException e) {
            return "";
        }
    }
}
