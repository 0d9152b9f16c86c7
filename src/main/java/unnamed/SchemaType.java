package unnamed;

/** Which fields, getters, setters and creators are detected as properties (jackson's VisibilityChecker). */
public interface SchemaType<T> {
}
