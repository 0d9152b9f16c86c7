/*
 * Gives elements by index, makes elements from an instruction code, and exposes the start and end
 * anchor lists.
 */
package unnamed;

/**
 * The series part of a rendered chart: one element per series class, and the category anchors of
 * the primary and secondary axes.
 */
public interface WidgetGroupRef {
    Element getElement(int index);

    Element createWidget(int instruction);

    EditableList getStartAnchor();

    EditableList getEndAnchor();
}
