package unnamed;

/** Makes the nodes of a JSON tree; containers keep the factory that made them. */
public class JsonNodeFactory {
}
