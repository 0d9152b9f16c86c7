package unnamed;

/** Where a schema writes a message's fields. */
public interface FieldWriter {
}
