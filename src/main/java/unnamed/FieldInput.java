package unnamed;

/** Where a schema reads a message's fields from (protobuf's Reader; FieldReader is a font index reader). */
public interface FieldInput {
}
