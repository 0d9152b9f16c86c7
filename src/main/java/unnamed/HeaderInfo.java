/*
 * Holds a plain value plus two flags; getPayload returns the value unchanged.
 */
package unnamed;

/** Sheet settings a binary-workbook sheet writes in one record: a two-byte value and whether it is encrypted and signed. */
public class HeaderInfo {
    public int payload;
    public boolean encrypted;
    public boolean signed;

    public int getPayload() {
        return payload;
    }
}
