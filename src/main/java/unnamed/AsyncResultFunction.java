/*
 * Narrows Guava's AsyncFunction so that apply returns a ResultFuture instead of any future.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;

/** Turns a value (or an error) into a future result. */
public interface AsyncResultFunction extends AsyncFunction<Object, Object> {
    @Override
    ResultFuture apply(Object input);
}
