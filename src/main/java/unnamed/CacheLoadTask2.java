/*
 * Captures a loader and a key so that running it later puts that key into the loader's store.
 */
package unnamed;

public final class CacheLoadTask2 implements Runnable
{
    public final CacheLoader target;
    public final String key;

    public CacheLoadTask2(CacheLoader target, String key)
    {
        this.target = target;
        this.key = key;
    }

    @Override
    public final void run()
    {
        target.store.put(key);
    }
}
