/*
 * A plain mutable holder filled by its constructor. index is a position in the equation text.
 */
package unnamed;

/** An operator at index of an equation's text; 1 in spaceBefore/spaceAfter adds space on that side. */
public class OperatorMark {
    public int index;
    public short spaceBefore;
    public short spaceAfter;

    public OperatorMark(int index, short spaceBefore, short spaceAfter) {
        this.index = index;
        this.spaceBefore = spaceBefore;
        this.spaceAfter = spaceAfter;
    }
}
