package unnamed;

import com.google.common.util.concurrent.FutureCallback;

/** A future's success/failure callback (Guava's FutureCallback). */
public interface ResultCallback3<V> extends FutureCallback<V> {
}
