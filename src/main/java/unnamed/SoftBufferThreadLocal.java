/*
 * Gives each thread its own softly referenced QNameCacheLoader created with 32, which the
 * collector may reclaim.
 */
package unnamed;

import java.lang.ref.SoftReference;

public class SoftBufferThreadLocal extends ThreadLocal {
    @Override // java.lang.ThreadLocal
    public Object initialValue() {
        return new SoftReference<>(new QNameCacheLoader(32));
    }
}
