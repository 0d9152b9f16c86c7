/*
 * A mutable pair with no logic. Both fields start false and zero.
 */
package unnamed;

/** Whether values are rounded, and to how many decimals. */
public class RoundingSpec {
    public boolean enabled;
    public int precision;
}
