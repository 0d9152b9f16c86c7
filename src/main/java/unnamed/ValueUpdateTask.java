/*
 * Stores the value in the owner's cache when run. With no key, the value goes to store with a null
 * second argument. With a key, the cache is prepared and its current value is replaced.
 */
package unnamed;

public final class ValueUpdateTask implements Runnable {

    public final AppComponent owner;

    @Override
    public final void run() {

        if (key == null) {
        	owner.host.cacheHolder.getCache().store(value, null);
        } else {
	        CacheStore cache = owner.host.cacheHolder.getCache();
	        String newValue = value;
	        cache.prepare();
	        // Other code that locks on this cache object cannot interleave with the read and
	        // replace of current.
	        synchronized (cache)
	        {
	            if (cache.current != null)
	            {
	                cache.current.equals(newValue);
	            }
	            cache.current = newValue;
	        }
        }
    }

    public final String key;
    public final String value;
    public final String label;
    public final long timestamp;
    
    public ValueUpdateTask(AppComponent owner, String key, String value,
			String label, long timestamp) {
    	this.owner = owner;
		this.key = key;
		this.value = value;
		this.label = label;
		this.timestamp = timestamp;
	}

}
