/*
 * Brush whose paint is an 8x8 ARGB tile that TexturePaint repeats, with each pixel set to
 * foreColor or backColor by the pattern. The alias fields are all set once in the constructor, so
 * every name for a value always holds that same value. createPaint builds a fresh tile on each
 * call.
 */
package unnamed;

import java.awt.Paint;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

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
        // Chained assignment gives all four pattern names the one argument; the two lines below do
        // the same for the colours.
        this.patternIndex = this.pattern = this.source = this.brush = pattern;
        this.foreColor = this.foreground = this.first = this.startColor = foreColor;
        this.backColor = this.background = this.second = this.endColor = backColor;
    }

    /**
     * An 8x8 tile of the hatch: 0 horizontal, 1 vertical, 2 forward diagonal, 3 backward diagonal, 4 cross, 5 diagonal
     * cross (the metafile hatch styles); other patterns fill with the foreground colour.
     */
    @Override
    public Paint createPaint() {
        BufferedImage tile = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                // h is the top row, v the left column, f the main diagonal, and b the
                // anti-diagonal, which includes (0,7) and (7,0).
                boolean h = y == 0, v = x == 0, f = x == y, b = x + y == 7;
                boolean on;
                switch (pattern) {
                    case 0: on = h; break;
                    case 1: on = v; break;
                    case 2: on = f; break;
                    case 3: on = b; break;
                    case 4: on = h || v; break;
                    case 5: on = f || b; break;
                    // Any other index, negatives included, makes every pixel foreground, a solid
                    // fill.
                    default: on = true;
                }
                // The colour's value goes straight into the ARGB tile. For pattern 4, pixel (0,3)
                // is on through v and pixel (3,3) is off.
                tile.setRGB(x, y, (on ? foreColor : backColor).value);
            }
        }
        // Anchoring the tile at (0,0) with size 8 repeats the pattern every 8 units from the
        // user-space origin.
        return new TexturePaint(tile, new java.awt.geom.Rectangle2D.Float(0, 0, 8, 8));
    }
}
