package unnamed;

/** A node of a JSON tree that writes itself. */
public abstract class ev2 {
    /** Writes the node. */
    public abstract void b(fm2 gen, so2 provider);

    /** Writes the node with its type id. */
    public abstract void c(fm2 gen, so2 provider, lu2 typeSerializer);

    /** The node as JSON text. */
    public abstract String f();
}
