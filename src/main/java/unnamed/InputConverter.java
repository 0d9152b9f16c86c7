package unnamed;

/** Turns a value into the JSON an ads JS function takes. */
public interface InputConverter<I> {
}
