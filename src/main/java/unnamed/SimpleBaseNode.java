/*
 * Concrete subclass of BaseNode that adds no members of its own.
 */
package unnamed;

public class SimpleBaseNode extends BaseNode {
}
