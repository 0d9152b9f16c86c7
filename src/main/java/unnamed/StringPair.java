package unnamed;

/**
 * A pair of strings.
 */
public class StringPair {

    /**
     * Anyone can reassign both fields.
     */
    public String key;

    public String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
