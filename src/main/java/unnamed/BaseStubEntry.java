/*
 * Concrete subclass of AbstractEntry that adds no members of its own.
 */
package unnamed;

public class BaseStubEntry extends AbstractEntry {
}
