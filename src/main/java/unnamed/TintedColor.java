/*
 * resolve turns the stored colour into an opaque Color2: it finds a packed RGB value by kind, then
 * applies the tint to each channel. y and C answer opacity and theme questions without resolving
 * the colour.
 */
package unnamed;

/**
 * A chart colour as the records store it (kind and value as in RecordBuffer: 2 RGB, 3 palette
 * index, 4 theme colour), with its tint (-1 darkens to black, 1 lightens to white) and its
 * transparency in percent.
 */
public class TintedColor extends RecordBuffer {
    public double tint;
    public int transparency;

    public TintedColor(boolean automatic) {
        super(automatic);
    }

    /** Whether the colour is a theme colour. */
    public boolean C() {
        return kind == 4;
    }

    /** The opacity in percent of a colour; no colour is opaque. */
    public static int y(TintedColor color) {
        return color == null ? 100 : 100 - color.transparency;
    }

    /** The opaque colour: RGB and theme colours keep their RGB value, palette colours come from the workbook's palette. */
    public Color2 resolve(Workbook workbook, ChartBase chart) {
        int rgb;
        if (kind == 3) {
            Color2 c = workbook.calcSettings.palette.colorAt(value);
            // Packs the palette colour with red in the low byte and blue in the high byte, the
            // layout the RGB and theme values use, so the unpacking below serves all three kinds.
            rgb = c.getRed() | c.getGreen() << 8 | c.getBlue() << 16;
        } else if (kind == 2 || kind == 4) {
            rgb = value;
        } else {
            // Any other kind gives a new default Color2 and skips the tint.
            return new Color2();
        }
        int r = applyTint(rgb & 0xFF), g = applyTint(rgb >> 8 & 0xFF), b = applyTint(rgb >> 16 & 0xFF);
        return Color2.fromArgb(255, r, g, b);
    }

    private int applyTint(int channel) {
        // A negative tint scales the channel toward 0: tint -0.5 turns 200 into 100. A zero or
        // positive tint moves it toward 255: tint 0.5 turns 100 into 100 + 155 × 0.5 = 177.5,
        // rounded to 178.
        if (tint < 0) {
            return (int) Math.round(channel * (1.0 + tint));
        }
        return (int) Math.round(channel + (255 - channel) * tint);
    }
}
