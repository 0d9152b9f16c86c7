package unnamed;

/** Turns the JSON an ads JS function gives into a value. */
public interface OutputConverter<O> {
}
