// Stand-in for an ads SDK object its dependency graph gives out (the store a ContextLoader reads): lets the code compile and run; holds nothing.
package unnamed;

public final class ContextStore {
}
