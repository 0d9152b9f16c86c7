package unnamed;

import java.util.ArrayList;

/** The widgets drawn over a chart view or scene after its body, in order. */
public class Painter2 implements WidgetHost {
    public final Object owner;
    public final ArrayList<Widget> widgets = new ArrayList<>();

    public Painter2(Object owner) {
        this.owner = owner;
    }
}
