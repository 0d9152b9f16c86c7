package unnamed;

/** Transforms property names (jackson's NameTransformer), for properties unwrapped into their owner. */
public abstract class m03 {
}
