/*
 * Holds its host DrawObject, its owning UiElement and a mutable list of Node2 children; size and
 * get read that list directly, so get throws for indexes outside 0 to size minus 1.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The child nodes a chart element groups (UiElement.group); handed out as GroupView.
 */
public class Group implements GroupView {
    public final DrawObject host;
    public final UiElement owner;
    public final ArrayList<Node2> items = new ArrayList<>();

    public Group(DrawObject host, UiElement owner) {
        this.host = host;
        this.owner = owner;
    }

    public int size() {
        return items.size();
    }

    public Node2 get(int index) {
        return items.get(index);
    }
}
