package unnamed;

/** Marks a ToStringHelper2 as made through its factory; carries nothing. */
public final class HelperToken {
}
