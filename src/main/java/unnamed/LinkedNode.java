/*
 * Singly linked node with nullable value and next fields; the constructor ignores its argument.
 */
package unnamed;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class LinkedNode
{
    @NullableDecl
    public Object value;
    @NullableDecl
    public LinkedNode next;

    public LinkedNode(ListHead listHead)
    {
    }
}
