package unnamed;

/** The statistics drawn for a series of a chart view (trend line or error bars), made on first use. */
public class Emitter implements StatsSink {
    public final DrawObject drawObject;
    public final UiElement owner;
    public boolean active;

    public Emitter(DrawObject drawObject, UiElement owner) {
        this.drawObject = drawObject;
        this.owner = owner;
    }
}
