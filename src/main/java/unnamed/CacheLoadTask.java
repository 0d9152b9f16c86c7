/*
 * Joins two futures into one cache entry. The body future yields a ContentResult whose content
 * string is the map key, and the JSON future yields the object stored with it. call blocks on both
 * futures, puts the pair into the owner's entries, and returns the key's bytes in
 * Encodings.DEFAULT_CHARSET as a stream.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.ByteArrayInputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.json.JSONObject;

public final class CacheLoadTask implements Callable {
    public final ResponseCache owner;
    public final ListenableFuture bodyFuture;
    public final ListenableFuture jsonFuture;

    public CacheLoadTask(ResponseCache owner, ListenableFuture bodyFuture, ListenableFuture jsonFuture) {
        this.owner = owner;
        this.bodyFuture = bodyFuture;
        this.jsonFuture = jsonFuture;
    }

    @Override
    public final Object call() {
        try {
            ResponseCache owner = this.owner;
            Future bodyFuture = this.bodyFuture;
            Future jsonFuture = this.jsonFuture;
            if (owner == null) {
                throw null;
            }

            // get blocks until the body is ready; if it fails, the exception goes to rethrow
            // below.
            String key = ((ContentResult) bodyFuture.get()).content;
            JSONObject json = (JSONObject) jsonFuture.get();
            owner.entries.put(key, new CacheEntry((ContentResult) bodyFuture.get(), json));
            return new ByteArrayInputStream(key.getBytes(Encodings.DEFAULT_CHARSET));
        } catch (Throwable thrown) {
            // rethrow lets checked exceptions such as ExecutionException or InterruptedException
            // leave call unchanged, even though call declares none.
            throw rethrow(thrown);
        }
    }

    // passes checked exceptions from Future.get on without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
