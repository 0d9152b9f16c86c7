/*
 * Has two getters only; implementations supply the legend's fill and line.
 */
package unnamed;

/** What a chart hands out as the host of its legend (see DrawObject.getMenuHost): its fill and line. */
public interface LegendHost {
    ChartFill getFill();

    ChartLine getLine();
}
