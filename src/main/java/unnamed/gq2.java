package unnamed;

/** The "any setter" of a bean: the property that takes the values of properties the bean doesn't declare. */
public interface gq2 {
}
