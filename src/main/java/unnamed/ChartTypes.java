/*
 * Classifies integer chart type codes by range and family. familyOf maps a code to the first code
 * of its range, and each predicate tests ranges directly, so every rule is a pure function with no
 * state. isCombinable combines the other tests to decide whether two types may be plotted
 * together.
 */
package unnamed;

/**
 * Families of the chart type codes: 0-2 area, 3-5 3-D area, 6-8 bar, 9-11 3-D bar, 12-13 bubble,
 * 14-16 column, 17-20 3-D column, 21-34 cone/cylinder shapes, 35-36 doughnut, 37-42 line (40-42
 * with markers), 43 3-D line, 44-49 pie, 50-56 pyramid shapes, 57-59 radar, 60-64 scatter, 65-68
 * stock, 69-72 surface.
 */
public class ChartTypes {
    public static boolean isPie(int type) {
        return type >= 44 && type <= 49;
    }

    public static boolean isStock(int type) {
        return type >= 65 && type <= 68;
    }

    /**
     * 3-D, bubble and surface types cannot share a chart with another type.
     */
    public static boolean isUncombinable(int type) {
        // Covers 3-5, 9-13, 17-34, 43, 50-56 and 69-72, plus the single pie codes 45 and 48.
        return type >= 3 && type <= 5 || type >= 9 && type <= 13 || type >= 17 && type <= 34
                || type == 43 || type == 45 || type == 48 || type >= 50 && type <= 56 || type >= 69 && type <= 72;
    }

    /**
     * The scatter family (60-64), whose members differ only in lines and markers.
     */
    public static boolean isLineFamily(int type) {
        return type >= 60 && type <= 64;
    }

    /**
     * Line types 37-42, where 40-42 are 37-39 with markers.
     */
    public static boolean isColumnFamily(int type) {
        return type >= 37 && type <= 42;
    }

    public static boolean isRadarFamily(int type) {
        return type >= 57 && type <= 59;
    }

    public static boolean isSmoothable(int type) {
        return type >= 37 && type <= 42 || type >= 60 && type <= 64;
    }

    /**
     * Two types may share an axis when neither is uncombinable or a pie and both are bars or both
     * are not.
     */
    public static boolean isCombinable(int first, int second) {
        // Any uncombinable type or any pie rules out sharing before the bar test runs.
        if (isUncombinable(first) || isUncombinable(second) || isPie(first) || isPie(second)) {
            return false;
        }
        return isBar(first) == isBar(second);
    }

    public static boolean isSameFamily(int first, int second) {
        return familyOf(first) == familyOf(second);
    }

    public static boolean isBar(int type) {
        return type >= 6 && type <= 8;
    }

    /**
     * The first type code of the family the type belongs to.
     */
    public static int familyOf(int type) {
        // The checks run upward, so each test needs only an upper bound: 41 fails every test up to
        // 36 and returns 37. Codes below 0 give 0, and codes above 72 give 69.
        if (type <= 2) return 0;
        if (type <= 5) return 3;
        if (type <= 8) return 6;
        if (type <= 11) return 9;
        if (type <= 13) return 12;
        if (type <= 16) return 14;
        if (type <= 34) return 17;
        if (type <= 36) return 35;
        if (type <= 42) return 37;
        if (type == 43) return 43;
        if (type <= 49) return 44;
        if (type <= 56) return 50;
        if (type <= 59) return 57;
        if (type <= 64) return 60;
        if (type <= 68) return 65;
        return 69;
    }
}
