package unnamed;

/** A cryptographic primitive of type P made from a keyset. */
public interface Primitive<P> {
}
