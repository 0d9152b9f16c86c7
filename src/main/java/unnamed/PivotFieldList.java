/*
 * Holds the pivot fields placed on one axis. The axis-0 constructor builds the full list straight
 * from a cache, with one field per cache field and one item entry per cache item. The other lists
 * hold the fields placed on their axes.
 */
package unnamed;

import java.util.ArrayList;

/** The fields of a pivot table on one axis (0 all fields, 1 row, 2 column, 4 page, 8 data). */
public class PivotFieldList {
    public PivotTable owner;
    public int axis;
    public ArrayList items = new ArrayList();

    public PivotFieldList(PivotTable owner, int axis) {
        this.owner = owner;
        this.axis = axis;
    }

    /** The list of all fields, one per field of the cache, in cache order. */
    public PivotFieldList(PivotTable owner, PivotCache cache) {
        this(owner, 0);
        // Without a cache or its fields, the list stays empty.
        if (cache == null || cache.fields == null)
            return;
        for (int i = 0; i < cache.fields.size(); i++) {
            PivotFieldRef field = new PivotFieldRef(this);
            field.index = i;
            field.cacheField = (PivotField) cache.fields.get(i);
            for (int j = 0; j < field.cacheField.items.size(); j++) {
                PivotCellEntry entry = new PivotCellEntry(field.cells);
                // Entry j points at cache item j, so the items start in cache order.
                entry.index = j;
                field.cells.add(entry);
            }
            items.add(field);
        }
    }

    /** Puts every field of this list on its axis before the list is laid out. */
    public void prepare() {
        // A field put on several lists ends up on the axis of the last list prepared.
        for (int i = 0; i < items.size(); i++)
            get(i).axis = axis;
    }

    public int size() {
        return items.size();
    }

    public PivotFieldRef get(int index) {
        return (PivotFieldRef) items.get(index);
    }

    public PivotFieldRef findByName(String name) {
        for (int i = 0; i < items.size(); i++) {
            PivotFieldRef field = get(i);
            // Gives the first match by getName(), or null.
            if (ByteUtil2.equalsText(field.getName(), name))
                return field;
        }
        return null;
    }

    /** A blank line follows the items of the fields on this axis when the last field asks for it. */
    public boolean insertBlankLine() {
        // An empty list gives false.
        return items.size() > 0 && get(items.size() - 1).insertBlankLine();
    }
}
