/*
 * Holds one animated fill of a shape as values set once in the constructor. These are its name,
 * whether filling is on, Android's path fill rule, keyframe animations for colour and opacity, and
 * a hidden flag.
 */
package unnamed;

import android.graphics.Path;

/** The fill of an animation's shape: its colour and opacity (animated), fill rule, and whether it is drawn. */
public class FillShape {
    public final String name;
    public final boolean fillEnabled;
    public final Path.FillType fillType;
    public final ColorKeyframeAnimation color;
    public final IntegerKeyframeAnimation opacity;
    public final boolean hidden;

    public FillShape(String name, boolean fillEnabled, Path.FillType fillType, ColorKeyframeAnimation color,
                     IntegerKeyframeAnimation opacity, boolean hidden) {
        this.name = name;
        this.fillEnabled = fillEnabled;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.hidden = hidden;
    }
}
