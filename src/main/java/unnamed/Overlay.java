/*
 * applyOptions and copyFrom both store a new ArrayList copy, so later changes to the caller's list
 * do not reach the overlay, and null stays null. copyFrom copies the base item first, then
 * visibility and options.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Lines drawn over a chart's series (high-low or drop lines), with their line format, visibility
 * and the options last laid out for them.
 */
public class Overlay extends BaseItem {
    public boolean visible = true;
    public ArrayList options;

    public Overlay(ChartBase chart) {
        super(chart);
    }

    public void applyOptions(ArrayList entries) {
        options = entries == null ? null : new ArrayList(entries);
    }

    public void copyFrom(Overlay source, SheetLinkMapper context) {
        super.copyFrom(source, context);
        visible = source.visible;
        options = source.options == null ? null : new ArrayList(source.options);
    }
}
