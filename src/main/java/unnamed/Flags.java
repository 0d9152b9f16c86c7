/*
 * Groups type codes into families. Some tests compare code ranges directly and others delegate to
 * ChartTypes; the combined tests below are built on top of those.
 */
package unnamed;

/**
 * Predicates on chart type codes, in the numbering of {@link ChartTypes}: 0-2 area, 6-8 bar,
 * 12-13 bubble, 14-16 column, 35-36 doughnut, 37-42 line, 44-49 pie, 57-59 radar, 60-64 scatter,
 * 65-68 stock (67-68 with volume), 69-72 surface.
 */
public class Flags {
    public static boolean isPie(int type) {
        return ChartTypes.isPie(type);
    }

    public static boolean isDoughnut(int type) {
        return type == 35 || type == 36;
    }

    public static boolean isBubble(int type) {
        return type == 12 || type == 13;
    }

    public static boolean isScatter(int type) {
        return ChartTypes.isLineFamily(type);
    }

    public static boolean isRadar(int type) {
        return ChartTypes.isRadarFamily(type);
    }

    /**
     * Scatter and bubble series take x values instead of categories.
     */
    public static boolean hasXValues(int type) {
        return isScatter(type) || isBubble(type);
    }

    public static boolean isOhlc(int type) {
        return ChartTypes.isStock(type);
    }

    public static boolean isVolumeType(int type) {
        return type == 67 || type == 68;
    }

    /**
     * Pie and doughnut charts draw no plot-area frame.
     */
    public static boolean isFramelessType(int type) {
        return isPie(type) || isDoughnut(type);
    }

    /**
     * Every type but pie keeps a spacing between its points; pie uses it for the explosion.
     */
    public static boolean allowsZeroSpacing(int type) {
        // This also returns true for doughnut, bubble and every other non-pie code.
        return !isPie(type);
    }

    /**
     * Area, radar and surface types fill their points edge to edge.
     */
    public static boolean hasZeroSpacing(int type) {
        // && binds tighter than ||, so the last term is the 69..72 range. Any code up to 5,
        // including a negative one, returns true; so does 70.
        return type <= 5 || isRadar(type) || type >= 69 && type <= 72;
    }

    /**
     * Area, surface and radar-filled types show bands between the gridlines.
     */
    public static boolean showsBands(int type) {
        // Of the radar codes only 59 qualifies here, unlike hasZeroSpacing, which accepts every
        // radar code.
        return type <= 5 || type == 59 || type >= 69 && type <= 72;
    }

    /**
     * Types whose points are painted one by one: pie, doughnut and bubble.
     */
    public static boolean isSpecialType(int type) {
        return isPie(type) || isDoughnut(type) || isBubble(type);
    }
}
