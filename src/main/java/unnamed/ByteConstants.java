/*
 * Holds the UTF-7 byte order mark as a shared constant.
 */
package unnamed;

public class ByteConstants {
    /** The UTF-7 byte order mark: "+/v8". */
    public static final byte[] utf7Bom = {0x2B, 0x2F, 0x76, 0x38};
}
