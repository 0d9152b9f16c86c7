/*
 * Holds the optional extras of one ChartFill. Only owner is set at construction; the rest stay
 * null until assigned.
 */
package unnamed;

/**
 * What a rendered fill (owner) draws beyond its colours: its gradient, its pattern with the
 * theme references of the pattern's fore and back colours, and its picture settings.
 */
public class FillDetails {
    public ChartFill owner;
    public GradientFill gradient;
    public PatternFill pattern;
    public TintedColor patternForeRef;
    public TintedColor patternBackRef;
    public TargetSettings picture;

    public FillDetails(ChartFill owner) {
        this.owner = owner;
    }

    public TargetSettings getPicture() {
        // Creates the picture settings on first request, so callers always get an object and later
        // calls share the same one.
        if (picture == null) {
            picture = new TargetSettings();
        }
        return picture;
    }
}
