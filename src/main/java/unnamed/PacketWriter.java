package unnamed;

/**
 * Builds a packet in a buffer and writes it to the underlying stream.
 */
public class PacketWriter {

  public byte[] buffer;
  public int position;
  // for scratch work copied to buffer
  public byte[] scratch = new byte[8];
  public BinaryWriter stream;

  /**
   * Four extra bytes hold the header ahead of the size payload bytes.
   */
  public PacketWriter(BinaryWriter out, int size) {
    this.buffer = new byte[size + 4];
    this.position = 0;
    this.stream = out;
  }

  public void writeByte(byte data) {
    buffer[position] = data;
    position++;
  }

  public void writeDouble(double v) {
    final byte[] toBytes = ByteUtil2.doubleToBytes(v);
    System.arraycopy(toBytes, 0, buffer, position, 8);
    position += 8;
  }

  /**
   * Stores the low 16 bits, low byte first, in bytes 0 and 1. It also moves position to 4, so it
   * must come before any payload writes.
   */
  public void writeLength(int length) {
    buffer[0] = (byte)length;
    buffer[1] = (byte)(length >> 8);
    position = 4;
  }

  public void writeBytes(int value, int byteLength) {
    final byte[] toBytes = ByteUtil2.intToBytes(value);
    System.arraycopy(toBytes, 0, buffer, position, byteLength);
    position += byteLength;
  }

  public void writeString(String toEncode) {
    int encodeLength = ByteUtils.encodeString(buffer, position, toEncode);
    position += encodeLength;
  }

  /**
   * Write the contents of the scratch byte array into the buffer
   *
   * @param size
   *            number of bytes to write
   */
  public void writeScratch(int size) {
    System.arraycopy(scratch, 0, buffer, position, size);
    position += size;
  }

  /**
   * Bytes 2 and 3 get the low 16 bits of the payload size. Position 20 writes 16 as 0x10, 0x00.
   */
  public void flush() {
    // size of the data after the 4-byte header
    int total = position - 4;
    buffer[2] = (byte) (total);
    buffer[3] = (byte) (total >> 8);
    stream.output.write(buffer, 0, position);
  }

}
