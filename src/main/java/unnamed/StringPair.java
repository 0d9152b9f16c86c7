package unnamed;

/**
 * A pair of strings.
 */
public class StringPair {

    /**
     * Both fields start null and anyone can reassign them.
     */
    public String key;

    public String value;
}
