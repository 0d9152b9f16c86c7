/*
 * Adds nothing but the Serializable marker; the constructor hands the delegate straight to
 * CachingSupplier.
 */
package unnamed;

import com.google.common.base.Supplier;
import java.io.Serializable;

/** A CachingSupplier that can be serialized along with its (serializable) delegate. */
public final class SerializableCachingSupplier<T> extends CachingSupplier<T> implements Serializable {
    public SerializableCachingSupplier(Supplier<T> delegate) {
        super(delegate);
    }
}
