package unnamed;

/** The unit type of an Arithmetic. */
public interface FieldType2 {
}
