package unnamed;

/**
 * Walks the formula token arrays of a chart. enter() says whether a part (by kind) is visited at
 * all; a visitor that replaces an array returns true from visitBytes and hands the new array out
 * through getResult().
 */
public abstract class TreeVisitor {
    public abstract boolean enter(int kind);

    public abstract boolean isDone();

    public abstract boolean visitBytes(Object owner, byte[] tokens, int offset, int length);

    public abstract Object getResult();
}
