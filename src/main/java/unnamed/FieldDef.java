package unnamed;

/** The field type of an Arithmetic. */
public interface FieldDef {
}
