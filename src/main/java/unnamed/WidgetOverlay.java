/*
 * Pairs an owner with an ordered widget list; the list object is fixed, and its contents change in
 * place.
 */
package unnamed;

import java.util.ArrayList;

/** The widgets drawn over a chart view or scene after its body, in order. */
public class WidgetOverlay implements WidgetHost {
    public final Object owner;
    public final ArrayList<Widget> widgets = new ArrayList<>();

    public WidgetOverlay(Object owner) {
        this.owner = owner;
    }
}
