/*
 * Plain holder of a fill's pattern code and its two colours; the fields are public and mutable,
 * and the constructor stores the arguments without checks.
 */
package unnamed;

/**
 * A hatch pattern fill: the pattern code and its foreground and background colours.
 */
public class PatternFill {
    public int pattern;
    public Color2 foreground;
    public Color2 background;

    public PatternFill(int pattern, Color2 foreground, Color2 background) {
        this.pattern = pattern;
        this.foreground = foreground;
        this.background = background;
    }
}
