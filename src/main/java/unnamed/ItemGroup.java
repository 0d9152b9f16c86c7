package unnamed;

import java.util.ArrayList;

/** The charts nested in a chart, drawn and disposed with it. */
public class ItemGroup implements ItemGroupRef {
    public final ArrayList<DrawObject> items = new ArrayList<>();

    public int size() {
        return items.size();
    }
}
