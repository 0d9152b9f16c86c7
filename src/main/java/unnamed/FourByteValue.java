package unnamed;

/**
 * Always holds exactly four bytes under type 0x1DB.
 */
public class FourByteValue extends ByteBackedValue {

    // The first argument is stored as the last byte.
    public FourByteValue(byte byte3, byte byte0, byte byte1, byte byte2) {
        super(0x1DB);
        byte bytes[] = new byte[4];
        data = bytes;
        // Storage order is byte0, byte1, byte2, byte3.
        bytes[0] = byte0;
        bytes[1] = byte1;
        bytes[2] = byte2;
        bytes[3] = byte3;
    }
}
