package unnamed;

/** Builds the key material (K) for primitives of type P. */
public interface PayloadBuilder<K, P> {
}
