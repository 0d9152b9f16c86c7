/*
 * Tree node for a list of items. It links to its parent and holds a value, a name, an integer
 * state, and selected, hidden and expandable flags. It also owns a WrappedList of children,
 * created with the node itself as owner. The fields are public, and the ListItem setters only
 * assign them.
 */
package unnamed;

public class Node implements ListItem{
    public boolean selected;
    public boolean hidden;
    public Node parent;
    public Object value;
    public boolean expandable;
    /**
     * Starts at 6 until setState changes it; isEmptyText checks for 2.
     */
    public int state = 6;
    public WrappedList children;
    public String name;

    public Node(Node parent, Object value) {
        this.parent = parent;
        this.value = value;
        // Made here, so a newly built node always has a children list.
        children = new WrappedList(this);
        expandable = true;
        name="";
        hidden=false;
        selected=false;
    }

    public boolean isEmptyText() {
        // True only for state 2 with a non-null value whose ByteUtil2.toText form is empty.
        return this.state == 2 && this.value != null && "".equals(ByteUtil2.toText(value));
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    /** A category node is keyed by its value. */
    public Object getKey() {
        return value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public boolean isExpandable() {
        return expandable;
    }

    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public EditableList getChildren() {
        return children;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name=name;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public ListItem getParent() {
        return parent;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }
}
