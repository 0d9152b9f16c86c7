/*
 * Has a single public field, which stays null until a caller assigns a style.
 */
package unnamed;

/** The line look a legend entry draws its key with (the line of a trendline entry). */
public class LegendKeyLine {
    public ShapeStyle style;
}
