/*
 * A DrawingObject whose getMembers finds, by plain anchor comparison, which other drawings of the
 * same ShapeCollection lie inside its own anchor; the result is a fresh list on each call.
 */
package unnamed;

import java.util.ArrayList;

public class GroupBoxShape extends DrawingObject {
    /**
     * The other drawings of the sheet that lie wholly inside this group box.
     */
    public ArrayList getMembers() {
        ArrayList members = new ArrayList();
        PageElement box = state.getAnchor();
        for (int i = 0; i < sheet.size(); i++) {
            DrawingObject drawing = sheet.get(i);
            PageElement anchor = drawing.state.getAnchor();
            // All four tests are inclusive, so a drawing with exactly the box's anchor counts;
            // identity, not equality, keeps the box itself out.
            if (drawing != this && anchor.getLeft() >= box.getLeft() && anchor.getTop() >= box.getTop()
                    && anchor.getRight() <= box.getRight() && anchor.getBottom() <= box.getBottom()) {
                members.add(drawing);
            }
        }
        return members;
    }

    public GroupBoxShape(ShapeCollection sheet) {
        super(sheet, 19, 4095, sheet);
    }
}
