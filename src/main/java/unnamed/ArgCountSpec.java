/*
 * Immutable arity bounds. isFixedArity is true when both bounds match, as with (2, 2), and false
 * for a range such as (1, 3).
 */
package unnamed;

/** How many arguments a worksheet function takes. */
public class ArgCountSpec {
    public final int minArgs;
    public final int maxArgs;

    public ArgCountSpec(int minArgs, int maxArgs) {
        this.minArgs = minArgs;
        this.maxArgs = maxArgs;
    }

    public int getMinArgs() {
        return minArgs;
    }

    public int getMaxArgs() {
        return maxArgs;
    }

    public boolean isFixedArity() {
        return minArgs == maxArgs;
    }
}
