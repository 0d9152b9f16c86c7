package unnamed;

/** The key of a record map entry. */
public interface RecordKey {
}
