/*
 * Holds a chart's twelve theme colours in NAMES order, starting from the built-in defaults, and
 * looks them up by scheme name, where tx1, bg1, tx2 and bg2 stand for the first four. tint and
 * shade derive lighter or darker variants per channel and keep alpha. Both are arithmetic only and
 * do not read the palette.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A chart's theme palette: the twelve theme colours (dk1, lt1, dk2, lt2, accent1-6, hlink,
 * folHlink; tx1/bg1/tx2/bg2 name the first four), the Office theme's as defaults, with the
 * DrawingML tint and shade of a colour, and the colour ranges the chart's styles take.
 */
public class PaletteBuffer {
    private static final String[] NAMES = {"dk1", "lt1", "dk2", "lt2", "accent1", "accent2", "accent3", "accent4",
            "accent5", "accent6", "hlink", "folHlink"};
    private static final String[] ALIASES = {"tx1", "bg1", "tx2", "bg2"};
    /**
     * Each entry is 0xRRGGBB and matches NAMES by position.
     */
    private static final int[] DEFAULTS = {0x000000, 0xFFFFFF, 0x1F497D, 0xEEECE1, 0x4F81BD, 0xC0504D, 0x9BBB59, 0x8064A2,
            0x4BACC6, 0xF79646, 0x0000FF, 0x800080};

    public Color2[] colors = new Color2[NAMES.length];
    public int rangeStart;
    public int rangeEnd;
    /** int[] entries, one per colour range. */
    public ArrayList ranges = new ArrayList();

    public PaletteBuffer() {
        for (int i = 0; i < colors.length; i++) {
            // Each slot gets its own Color2, so replacing one colour leaves the others untouched.
            colors[i] = defaultColor(i);
        }
    }

    public Color2 defaultColor(int index) {
        int rgb = DEFAULTS[index];
        // The channels are taken out by shifting and masking: 0x1F497D gives red 31, green 73 and
        // blue 125, always with alpha 255.
        return Color2.fromArgb(255, rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255);
    }

    /** The theme colour of a scheme name, as "accent3" or "tx1". */
    public Color2 getColor(String name) {
        // Aliases are checked first; alias i maps to slot i, so tx1 is dk1, bg1 is lt1, tx2 is dk2
        // and bg2 is lt2.
        for (int i = 0; i < ALIASES.length; i++) {
            if (ALIASES[i].equals(name)) {
                return colors[i];
            }
        }
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return colors[i];
            }
        }
        // A null name matches nothing, so it ends here as well.
        throw new IllegalArgumentException("Unknown theme colour: " + name);
    }

    /** The colour at amount of its strength over white (0.25 keeps a quarter of it). */
    public Color2 tint(Color2 color, double amount) {
        return Color2.fromArgb(color.getAlpha(), tint(color.getRed(), amount), tint(color.getGreen(), amount), tint(color.getBlue(), amount));
    }

    /** The colour at amount of its brightness (0.75 darkens it by a quarter). */
    public Color2 shade(Color2 color, double amount) {
        // Each channel is scaled toward black: red 200 at 0.75 becomes 150.
        return Color2.fromArgb(color.getAlpha(), (int) Math.round(color.getRed() * amount), (int) Math.round(color.getGreen() * amount),
                (int) Math.round(color.getBlue() * amount));
    }

    private static int tint(int channel, double amount) {
        // Blends the channel toward 255: channel 100 at 0.25 gives 25 + 191.25, which rounds to
        // 216.
        return (int) Math.round(channel * amount + 255 * (1.0 - amount));
    }
}
