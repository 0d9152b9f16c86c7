package unnamed;

import com.google.common.util.concurrent.AsyncFunction;

/** The async function the chainable futures take. */
public interface AsyncTransform<I, O> extends AsyncFunction<I, O> {
}
