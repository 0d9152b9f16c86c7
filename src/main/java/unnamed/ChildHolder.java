/*
 * Declares what a widget group offers: indexed lookups, widget creation from an instruction, and
 * its two anchors.
 */
package unnamed;

/** A group of widgets that can make new ones and exposes its start and end anchors. */
public interface ChildHolder {

    Object get(int offset);

    Element getElement(int index);

    Element createWidget(int instruction);

    EditableList getStartAnchor();

    EditableList getEndAnchor();
}
