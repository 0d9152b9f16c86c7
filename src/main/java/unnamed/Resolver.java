/*
 * Abstract resolver that turns a type id string into an object, given a resolve context.
 */
package unnamed;

public abstract class Resolver {
    public abstract Object resolve(String typeId, ResolveContext ctxt);

    public abstract static class Base extends Resolver {
    }
}
