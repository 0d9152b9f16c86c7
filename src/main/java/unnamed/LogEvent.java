/*
 * A mutable holder of formatting inputs with public fields. Only errorValue has a default, the
 * string "#"; the other fields start null.
 */
package unnamed;

/** What a value is formatted against: the shared strings, text measuring and rendering context. */
public class LogEvent {
    public StringTable stringTable;
    public TextMeasure measurer;
    public RenderContext renderContext;
    /** The width of the cell the number is shown in, or null to show it with the default digits. */
    public DigitSpace cellWidth;
    /** What a number that cannot be shown (too wide, or negative in a date) shows instead. */
    public Object errorValue = "#";
}
