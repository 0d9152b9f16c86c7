/*
 * Callers reach the series fill and line formats only through these two getters.
 */
package unnamed;

/** What a chart hands out as the options of its series lines and bars (see DrawObject.getOptions): their fill and line. */
public interface OptionsRef {
    ChartFill getFill();

    ChartLine getLine();
}
