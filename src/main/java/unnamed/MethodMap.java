/*
 * Looking up cases[operation - 1] gives the switch label, e.g. operation 1 gives 6 and operation 4
 * gives 1; switchIndex is the same array.
 */
package unnamed;

/**
 * Maps a message operation (1-based, see GeneratedMessage) minus one to the case label the
 * generated dynamicMethod switches use: 1 new instance, 2 new builder, 3 message info, 4 default
 * instance, 5 parser, 6 get memoized state, 7 set memoized state.
 */
public final class MethodMap {
    public static final int[] cases = {6, 7, 3, 1, 2, 4, 5};
    public static final int[] switchIndex = cases;
}
