package unnamed;

/**
 * Context handed to a Resolver while it resolves a type id.
 */
public abstract class ResolveContext {
}
