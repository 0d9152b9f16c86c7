package unnamed;

import javax.inject.Provider;

/** A factory of the dependency graph: get() gives the (new or shared) object it provides. */
public interface Provider2 extends Provider<Object> {
}
