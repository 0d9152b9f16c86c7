package unnamed;

/** The context values are read in: passed through to the deserializers of nested values. */
public abstract class DecodeContext {
}
