/*
 * A two-byte packet of type 4124 whose first data byte is the given value.
 */
package unnamed;

public class SingleBytePacket extends BasePacket
{
    public SingleBytePacket(byte data)
    {
        this.type = (short) 4124;
        this.size = (short) 2;

        this.data = new byte[2];
        this.data[0] = data;
    }
}
