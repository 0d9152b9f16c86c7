/*
 * A base type whose header length is a fixed 13 for every subclass that does not override
 * getHeaderLength.
 */
package unnamed;

public abstract class FixedSizeElement {
    public int getHeaderLength() {
        return 13;
    }
}
