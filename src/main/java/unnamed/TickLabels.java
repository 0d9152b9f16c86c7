/*
 * A plain field holder tied to a chart through BaseItem. By default the format is linked to the
 * source, rotation is automatic and multi-level labels are drawn. The other fields stay zero, null
 * or false until callers set them.
 */
package unnamed;

/**
 * The tick labels of an axis: their font, number format (linked to the source, a built-in id or
 * a format code), alignment, rotation (automatic or ImageData's rotation), text direction,
 * vertical text and whether multi-level labels are drawn.
 */
public class TickLabels extends BaseItem {
    public boolean sourceLinked = true;
    public int formatId;
    public String formatCode;
    public boolean customFormat;
    public int alignment;
    public boolean autoRotation = true;
    public int rotation;
    public boolean multiLevel = true;
    public int textDirection;
    public boolean verticalText;

    /**
     * Only passes the chart on to BaseItem.
     */
    public TickLabels(ChartBase chart) {
        super(chart);
    }
}
