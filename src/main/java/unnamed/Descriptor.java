package unnamed;

/** The kind of a value node. */
public enum Descriptor {
    NULL,
    POJO
}
