/*
 * Sets type and size on BasePacket, then allocates data at that size.
 */
package unnamed;

public class GutsRecord extends BasePacket
{
    /**
     * Fixed 8-byte packet of type 128 with all data bytes zero.
     */
    public GutsRecord()
    {
        type = 128;
        size = 8;
        data = new byte[size];
    }
}
