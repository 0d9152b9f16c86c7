package unnamed;

/** Transforms property names, for properties unwrapped into their owner. */
public abstract class NameTransformer {
}
