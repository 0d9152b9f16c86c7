/*
 * The default match checks only the value's type code against hasEntry and ignores the context.
 */
package unnamed;

/** Accepts or refuses values by their type (ResourceFilter) or by a test of its own. */
public interface ValueFilter {
    boolean hasEntry(int nodeType);

    default boolean matches(Value value, EvalContext context) {
        return hasEntry(value.getType());
    }
}
