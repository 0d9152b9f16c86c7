/*
 * Packet of fixed type and size whose two data bytes hold the given byte and a zero.
 */
package unnamed;

/**
 * Record of type 4197 carrying two bytes, the first set to the given value.
 */
public class SiIndexRecord extends BasePacket {

  public SiIndexRecord(byte b) {
    type = (short) 4197;
    size = 2;
    data = new byte[2];
    // The second byte stays zero from array creation.
    data[0] = b;
  }
}
