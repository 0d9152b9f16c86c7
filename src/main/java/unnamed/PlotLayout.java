/*
 * Bundles a scene's style with an ordered list of chart-type groups, which are read in list order.
 */
package unnamed;

import java.util.ArrayList;

/** The plot of a laid-out scene: its inner box and its chart-type groups in drawing order. */
public class PlotLayout {
    public final StyleSpec style;
    public final Groups groups = new Groups();

    public PlotLayout(StyleSpec style) {
        this.style = style;
    }

    /**
     * An ArrayList whose getGroup is just get, throwing for any index outside the list.
     */
    public static class Groups extends ArrayList<LayoutGroup> {
        public LayoutGroup getGroup(int index) {
            return get(index);
        }
    }
}
