/*
 * Container node that brackets its children between visitGroup and visitGroupEnd, so a visitor
 * sees everything visited in between as inside the group.
 */
package unnamed;

/** A group element of the render tree: children drawn under a transform and clipped to a clip geometry. */
public class RenderGroup extends NodeContainer {
    public Transform transform;
    /** The clip, or null for none. */
    public RenderPath clip;
    /** What a tagged PDF marks the group's content as, or null. */
    public MarkedContentTag tag;
    /** The link the group's area leads to, or null. */
    public LinkArea link;

    public void add(ReferenceVisitable child) {
        addChild(child);
    }

    @Override
    public void accept(RenderVisitor visitor) {
        visitor.visitGroup(this);
        // The container's own accept runs between the two group calls; moving it would visit the
        // children outside the group bracket.
        super.accept(visitor);
        visitor.visitGroupEnd(this);
    }
}
