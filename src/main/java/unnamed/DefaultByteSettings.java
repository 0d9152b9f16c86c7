/*
 * BasePacket preset with type 2134 and a zero-filled 12-byte data buffer whose size field matches
 * it.
 */
package unnamed;

public class DefaultByteSettings extends BasePacket {
    public DefaultByteSettings() {
        type = 2134;
        size = 12;
        data = new byte[12];
    }
}
