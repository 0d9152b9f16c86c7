/*
 * Builds packets of type 2206 whose data is a 16-byte header followed by the payload. Each
 * setPayload call replaces both data and size.
 */
package unnamed;

public class PayloadPacket extends BasePacket {

    public PayloadPacket() {
        this.type = 2206;
    }

    public void setPayload(byte[] payload) {
        byte[] result = new byte[this.size = payload.length + 16];
        this.data = result;

        // record type 2206, little-endian
        result[0] = (byte) 158;
        result[1] = (byte) 8;

        // Bytes 2 to 11 stay zero. Offset 12 holds the payload length minus 4, e.g. 20 for a
        // 24-byte payload.
        System.arraycopy(ByteUtil2.intToBytes(payload.length - 4), 0, this.data, 12, 4);
        System.arraycopy(payload, 0, this.data, 16, payload.length); // Payload
    }
}
