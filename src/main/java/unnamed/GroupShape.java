/*
 * Keeps member drawings in a lazily created list, along with the group's own coordinate space;
 * addChild also sets each member's parent to this group.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A group drawing (object type 0): its member drawings, placed in the group's own coordinate
 * space.
 */
public class GroupShape extends DrawingObject {
    public ArrayList children;
    public GroupCoordinates coordinates = new GroupCoordinates();

    public GroupShape(ShapeCollection sheet) {
        super(sheet, 0, 4095, sheet);
    }

    public DrawingObject[] getChildren() {
        // Returns null rather than an empty array when no child was ever added.
        if (children == null) {
            return null;
        }
        return (DrawingObject[]) children.toArray(new DrawingObject[0]);
    }

    public void addChild(DrawingObject child) {
        if (children == null) {
            children = new ArrayList();
        }
        // Duplicates are not checked, so adding the same drawing twice lists it twice.
        children.add(child);
        child.parent = this;
    }

    /**
     * The timing the group's members inherit.
     */
    public TimingSpec getStyles() {
        // Delegates to the widget state each time; nothing is cached here.
        return getWidgetState().prepareTiming();
    }
}
