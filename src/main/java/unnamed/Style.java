/*
 * Keeps structure nodes in an ordered list; count and size, and likewise get and item, read the
 * same list.
 */
package unnamed;

import java.util.ArrayList;

/** An ordered list of structure nodes (the validators of a cell model, the labels of an element). */
public class Style {
    public ArrayList<StructureNode> items = new ArrayList<>();

    public int count() {
        return items.size();
    }

    public int size() {
        return items.size();
    }

    public StructureNode get(int index) {
        return items.get(index);
    }

    public StructureNode item(int index) {
        return items.get(index);
    }

    /**
     * Appends a run of text with its font, colour and layout flags; type 2 marks a named run.
     */
    public void add(String text, Font2 font, Color2 color, ExclusiveFlags flags, int type) {
        // The node is appended at the end, so items keep the order of the add calls.
        items.add(new StructureNode(text, font, color, flags, type));
    }
}
