/*
 * Holds one style slot per chart element kind for one owning chart. Only the chart-area and
 * data-point slots have getters that create them on demand. The other slots are plain fields and
 * stay null until something assigns them.
 */
package unnamed;

/**
 * The style part of a chart: one slot per element kind, each holding the entry that gives the
 * element's default fill. Missing slots are created when first read.
 */
public class ChartStyles {
    public ChartBase owner;
    public StyleSlot titleSlot;
    public StyleSlot axisSlot;
    public StyleSlot headingSlot;
    public StyleSlot legendSlot;
    public StyleSlot labelSlot;
    public StyleSlot bodySlot;
    public StyleSlot chartAreaSlot;
    public StyleSlot dataPointSlot;

    public StyleSlot getChartAreaSlot() {
        // Each slot is built with owner, so owner must be set before the first read. Later reads
        // return the same slot.
        if (chartAreaSlot == null) {
            chartAreaSlot = new StyleSlot(owner);
        }
        return chartAreaSlot;
    }

    public StyleSlot getDataPointSlot() {
        if (dataPointSlot == null) {
            dataPointSlot = new StyleSlot(owner);
        }
        return dataPointSlot;
    }
}
