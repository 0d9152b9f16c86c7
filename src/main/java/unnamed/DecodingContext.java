package unnamed;

/** The context values are read in; it reports input that cannot be read. */
public abstract class DecodingContext {
    /** Fails the read with message. */
    public abstract void reportFailure(String message);
}
