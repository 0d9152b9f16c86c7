/*
 * Base for form controls: subclasses report their kind, and property ids are tracked in changed,
 * which ignores duplicates.
 */
package unnamed;

import java.util.HashSet;

/**
 * A form control bound to a drawing. Changed property ids are collected so that only those are
 * written back; kind tells the control type (1 text, 2 check box, 3 combo box, 4 edit box,
 * 6 toggle button).
 */
public abstract class FormControl {
    public Object model = new ControlModel();
    public HashSet changed = new HashSet();

    public abstract int getKind();

    public void notifyChanged(int property) {
        changed.add(property);
    }

    public void setChanged(int property, boolean isChanged) {
        if (isChanged) {
            changed.add(property);
        } else {
            // Clearing an id that was never marked does nothing.
            changed.remove(property);
        }
    }
}
