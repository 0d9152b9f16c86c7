/*
 * Sets up a packet of type 4170 that carries a two-byte data array.
 */
package unnamed;

public class ByteBlockHeader extends BasePacket {
    public ByteBlockHeader() {
        this.type = (short) 4170;
        this.size = 2;
        this.data = new byte[2];
    }
}
