package unnamed;

/**
 * A pair of ints.
 */
public class IntPair {
    /**
     * Both fields start at zero and are freely mutable.
     */
    public int first = 0;
    public int second = 0;
}
