package unnamed;

/** The value of a record map entry. */
public interface RecordValue {
}
