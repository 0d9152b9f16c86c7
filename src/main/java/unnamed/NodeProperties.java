package unnamed;

/** The attributes of a document node. */
public final class NodeProperties {
}
