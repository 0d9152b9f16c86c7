package unnamed;

/** What a value is formatted against: the shared strings, text measuring and rendering context. */
public class LogEvent {
    public StringTable stringTable;
    public TextMeasure2 measurer;
    public RenderContext renderContext;
}
