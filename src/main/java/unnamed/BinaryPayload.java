/*
 * Mutable holder pairing a byte array with a length and a compression flag.
 */
package unnamed;

public class BinaryPayload
{
    public byte[] bytes;
    public int length;
    public boolean compressed;
}
