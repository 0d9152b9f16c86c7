package unnamed;

/** Turns a value (or an error) into a future result. */
public interface AsyncResultFunction {
    ResultFuture apply(Object input);
}
