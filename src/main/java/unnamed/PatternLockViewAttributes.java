/*
 * Index constants for a pattern lock view's seventeen attributes. Each constant, 0 through 16, is
 * the position of its attribute's value in the PatternLockView array, so a lookup reads
 * PatternLockView[constant].
 */
package unnamed;

public final class PatternLockViewAttributes {
    public static final int PatternLockView_lock_autoLink = 0;

    public static final int PatternLockView_lock_enableVibrate = 1;

    public static final int PatternLockView_lock_lineColor = 2;

    public static final int PatternLockView_lock_lineCorrectColor = 3;

    public static final int PatternLockView_lock_lineErrorColor = 4;

    public static final int PatternLockView_lock_lineWidth = 5;

    public static final int PatternLockView_lock_nodeCorrectSrc = 6;

    public static final int PatternLockView_lock_nodeErrorSrc = 7;

    public static final int PatternLockView_lock_nodeHighlightSrc = 8;

    public static final int PatternLockView_lock_nodeOnAnim = 9;

    public static final int PatternLockView_lock_nodeSize = 10;

    public static final int PatternLockView_lock_nodeSrc = 11;

    public static final int PatternLockView_lock_nodeTouchExpand = 12;

    public static final int PatternLockView_lock_padding = 13;

    public static final int PatternLockView_lock_size = 14;

    public static final int PatternLockView_lock_spacing = 15;

    public static final int PatternLockView_lock_vibrateTime = 16;

    /**
     * Entries follow the same order as the constants above. Inserting, removing or reordering one
     * shifts every later index, and the constants must be changed to match.
     */
    public static final int[] PatternLockView = new int[]{
            2130969195,
            2130969196,
            2130969197,
            2130969198,
            2130969199,
            2130969200,
            2130969201,
            2130969202,
            2130969203,
            2130969204,
            2130969205,
            2130969206,
            2130969207,
            2130969208,
            2130969209,
            2130969210,
            2130969211};
}
