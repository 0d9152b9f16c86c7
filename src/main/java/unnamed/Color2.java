/*
 * An immutable ARGB value with an empty flag. Factories build colours from components, packed
 * ints, fixed constants, the chart palette and HTML names. The name table loads lazily on the
 * first lookup. equals and hashCode take the empty flag into account, so an empty colour never
 * equals a set one with the same bits.
 */
package unnamed;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * An immutable ARGB colour. A colour made with no value is "empty" (not set); the fields unset, isNone and none
 * report the same state under the names the callers use.
 */
public final class Color2 {
    /**
     * Built once by ensureLoaded; null until the first name lookup.
     */
    private static Map<String, Color2> named;

    public final int value;
    public final int rgb;
    public final boolean empty;
    public final boolean unset;
    public final boolean isNone;
    public final boolean none;
    /** Nothing shows: alpha 0 (an empty colour included). */
    public final boolean transparent;

    public Color2() {
        this(0, true);
    }

    private Color2(int argb, boolean empty) {
        this.value = argb;
        this.rgb = argb;
        this.empty = empty;
        this.unset = empty;
        this.isNone = empty;
        this.none = empty;
        this.transparent = argb >>> 24 == 0;
    }

    public static Color2 fromArgb(int alpha, int red, int green, int blue) {
        // Each component is masked to 8 bits, so out-of-range input wraps; for example, red 300 is
        // stored as 44.
        return new Color2((alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF), false);
    }

    public static Color2 fromRgb(int red, int green, int blue) {
        return fromArgb(255, red, green, blue);
    }

    /** The colour of a packed ARGB value, alpha included. */
    public static Color2 of(int argb) {
        return new Color2(argb, false);
    }

    /** The same colour with its alpha replaced. */
    public static Color2 withAlpha(int alpha, Color2 color) {
        // Only the low 24 bits of the colour are kept, and the result is never empty, even when
        // the colour passed in is. For example, alpha 128 on opaque red gives 0x80FF0000.
        return of((alpha & 0xFF) << 24 | (color.value & 0xFFFFFF));
    }

    public static Color2 emptyColor() {
        return new Color2();
    }

    public static Color2 black() {
        return of(0xFF000000);
    }

    public static Color2 white() {
        return of(0xFFFFFFFF);
    }

    public static Color2 transparent() {
        // White with alpha 0: its transparent field is true, while empty is false.
        return of(0x00FFFFFF);
    }

    /** The automatic colour: black text and lines. */
    public static Color2 defaultColor() {
        return black();
    }

    /** The default chart series colours: the six accents of the Office theme, then the same darkened. */
    private static final int[] CHART_COLORS = {0xFF4F81BD, 0xFFC0504D, 0xFF9BBB59, 0xFF8064A2, 0xFF4BACC6, 0xFFF79646,
            0xFF2C4D75, 0xFF772C2A, 0xFF5F7530, 0xFF4D3B62, 0xFF276A7C, 0xFFB65708};

    /**
     * chartColorN returns entry N - 1 of CHART_COLORS, fully opaque.
     */
    public static Color2 chartColor1() {
        return of(CHART_COLORS[0]);
    }

    public static Color2 chartColor2() {
        return of(CHART_COLORS[1]);
    }

    public static Color2 chartColor3() {
        return of(CHART_COLORS[2]);
    }

    public static Color2 chartColor4() {
        return of(CHART_COLORS[3]);
    }

    public static Color2 chartColor5() {
        return of(CHART_COLORS[4]);
    }

    public static Color2 chartColor6() {
        return of(CHART_COLORS[5]);
    }

    public static Color2 chartColor7() {
        return of(CHART_COLORS[6]);
    }

    public static Color2 chartColor8() {
        return of(CHART_COLORS[7]);
    }

    public static Color2 chartColor9() {
        return of(CHART_COLORS[8]);
    }

    public static Color2 chartColor10() {
        return of(CHART_COLORS[9]);
    }

    public static Color2 chartColor11() {
        return of(CHART_COLORS[10]);
    }

    public static Color2 chartColor12() {
        return of(CHART_COLORS[11]);
    }

    /** Shading used over bright colours. */
    public static Color2 dark() {
        // Black at alpha 0x40, roughly a quarter of full opacity.
        return of(0x40000000);
    }

    /** Shading used over dark colours. */
    public static Color2 light() {
        return of(0x40FFFFFF);
    }

    /** First colour of the default gradient, a light grey that runs to white. */
    public static Color2 startColor() {
        return of(0xFFC0C0C0);
    }

    /**
     * The method is synchronized, so a concurrent first call waits and then finds the table
     * already built.
     */
    public static synchronized void ensureLoaded() {
        if (named != null) return;
        named = new HashMap<>();
        // names[i] pairs with values[i], so both arrays must grow together. aqua, fuchsia and grey
        // are aliases of cyan, magenta and gray.
        String[] names = {"black", "white", "red", "lime", "blue", "yellow", "cyan", "aqua", "magenta", "fuchsia",
                "silver", "gray", "grey", "maroon", "olive", "green", "purple", "teal", "navy", "orange"};
        int[] values = {0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0x00FFFF, 0x00FFFF, 0xFF00FF,
                0xFF00FF, 0xC0C0C0, 0x808080, 0x808080, 0x800000, 0x808000, 0x008000, 0x800080, 0x008080, 0x000080,
                0xFFA500};
        for (int i = 0; i < names.length; i++) {
            // The table values are plain RGB; alpha 0xFF is added here.
            named.put(names[i], of(0xFF000000 | values[i]));
        }
        named.put("transparent", transparent());
    }

    /** A named colour (HTML names, any case), or the empty colour for an unknown name. */
    public static Color2 fromName(String name) {
        ensureLoaded();
        // Keys are stored in lower case, so the name is trimmed and lowered with the root locale;
        // a null name throws NullPointerException.
        Color2 c = named.get(name.trim().toLowerCase(Locale.ROOT));
        return c != null ? c : new Color2();
    }

    public int getAlpha() {
        // The unsigned shift keeps alpha in 0 to 255 without a mask.
        return value >>> 24;
    }

    public int getRed() {
        return value >> 16 & 0xFF;
    }

    public int getGreen() {
        return value >> 8 & 0xFF;
    }

    public int getBlue() {
        return value & 0xFF;
    }

    public int getValue() {
        return value;
    }

    /** HSL lightness, 0 to 1. */
    public float brightness() {
        int max = Math.max(getRed(), Math.max(getGreen(), getBlue()));
        int min = Math.min(getRed(), Math.min(getGreen(), getBlue()));
        // For example, pure red has max 255 and min 0, which gives 255 / 510 = 0.5.
        return (max + min) / 510f;
    }

    /** Relative luminance (Rec. 601 weights), 0 to 1. */
    public float getLuminance() {
        // The weights sum to 1, so white gives 1 and black gives 0.
        return (0.299f * getRed() + 0.587f * getGreen() + 0.114f * getBlue()) / 255f;
    }

    public Color2 copy() {
        // Returning this is enough because no field can change.
        return this;
    }

    /** The colour type as colour records store it: 0 automatic (no colour), 2 RGB. */
    public byte typeByte() {
        return (byte) (empty ? 0 : 2);
    }

    /** The flags of a colour record: bit 0 tells that the RGB value is valid. */
    public byte flagsByte() {
        return (byte) (empty ? 0 : 1);
    }

    public java.awt.Color toAwtColor() {
        // The true flag takes alpha from the top byte, so an empty colour becomes fully
        // transparent black.
        return new java.awt.Color(value, true);
    }

    /** The ends of a blend whose stops give its colours: black to white. */
    public static Color2 gradientStart() {
        return fromArgb(255, 0, 0, 0);
    }

    public static Color2 gradientEnd() {
        return fromArgb(255, 255, 255, 255);
    }

    public java.awt.Paint toPaint() {
        return toAwtColor();
    }

    @Override
    public boolean equals(Object o) {
        // Comparing value alone would make the empty colour equal to of(0).
        return o instanceof Color2 && ((Color2) o).value == value && ((Color2) o).empty == empty;
    }

    @Override
    public int hashCode() {
        // All empty colours have value 0, so returning 0 keeps the hash consistent with equals.
        return empty ? 0 : value;
    }
}
