package unnamed;

/** A message builder (the interface MessageBuilderBase implements). */
public interface wc8 {
}
