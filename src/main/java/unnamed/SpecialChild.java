/*
 * Implementations report a type and their graphic and enabled state, list their child items, and
 * write themselves to a ChildWriter, returning a boolean.
 */
package unnamed;

import java.util.List;

/** A non-text element of a document body, written by a ChildWriter. */
public interface SpecialChild {
    int type();

    boolean writeTo(ChildWriter writer);

    boolean isGraphic();

    List<ChildItem> getChildren();

    boolean isEnabled();
}
