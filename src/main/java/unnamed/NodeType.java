package unnamed;

/** The kind of a document node. */
public interface NodeType {
}
