package unnamed;

/** The async function the chainable futures take. */
public interface AsyncTransform<I, O> extends AsyncFunction<I, O> {
}
