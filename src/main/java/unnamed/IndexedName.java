/*
 * A named node with an index, assigned by the constructor.
 */
package unnamed;

public class IndexedName extends NamedNode {
    public int index = -1;

    public IndexedName(Owner parent, String name, int nameIndex) {
        super(parent, name);
        index = nameIndex;
    }
}
