package unnamed;

/**
 * Fills with an 8x8 hatch pattern (by index) in a foreground colour over a background colour. The pattern and the
 * two colours are also read under the other names the callers use.
 */
public class VisualBrush extends Brush {
    public final int patternIndex;
    public final int pattern;
    public final int source;
    public final int brush;
    public final Color2 foreColor;
    public final Color2 foreground;
    public final Color2 first;
    public final Color2 startColor;
    public final Color2 backColor;
    public final Color2 background;
    public final Color2 second;
    public final Color2 endColor;

    public VisualBrush(int pattern, Color2 foreColor, Color2 backColor) {
        this.patternIndex = this.pattern = this.source = this.brush = pattern;
        this.foreColor = this.foreground = this.first = this.startColor = foreColor;
        this.backColor = this.background = this.second = this.endColor = backColor;
    }
}
