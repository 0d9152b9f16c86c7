package unnamed;

/**
 * Variant of {@link NamedWrapper} whose name is null.
 */
public class NullNamedWrapper extends NamedWrapper {
  protected NullNamedWrapper() {
    // The cast picks the String-parameter constructor for the null name.
    super((String) null);
  }
}
