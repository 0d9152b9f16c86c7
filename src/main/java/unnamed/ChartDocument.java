/*
 * Has one public field, model, which starts null and is set from outside.
 */
package unnamed;

/** A chart part being read or written, and the chart model it holds. */
public class ChartDocument {
    public ChartBase model;
}
