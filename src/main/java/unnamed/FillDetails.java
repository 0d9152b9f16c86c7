package unnamed;

/**
 * What a rendered fill (b) draws beyond its colours: its gradient (e), its pattern (c) with the
 * theme references of the pattern's fore (g) and back (f) colours, and its picture settings.
 */
public class FillDetails {
    public ChartFill b;
    public GradientFill e;
    public PatternFill c;
    public TintedColor g;
    public TintedColor f;
    public TargetSettings picture;

    public FillDetails(ChartFill owner) {
        this.b = owner;
    }

    public TargetSettings getPicture() {
        if (picture == null) {
            picture = new TargetSettings();
        }
        return picture;
    }
}
