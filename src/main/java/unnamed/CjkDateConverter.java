/*
 * Builds a DateTokenConverter with both of its constructor strings empty.
 */
package unnamed;

/** CJK formats use the invariant date letters; ideographs such as the year and day signs stay literals. */
public class CjkDateConverter extends DateTokenConverter {

    public CjkDateConverter() {
        super("", "");
    }
}
