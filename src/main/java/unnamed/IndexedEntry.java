/*
 * Index provider whose index is the public value field and whose null index is fixed at -1.
 */
package unnamed;

public class IndexedEntry extends IndexProvider {

    public int value;

    @Override
    public int getIndex()
    {
        return value;
    }

    @Override
    public int getNullIndex()
    {
        return -1;
    }
}
