package unnamed;

/** A message builder. */
public interface MessageBuilderApi {
}
