/*
 * Reads little-endian values from an InputStream and counts the consumed bytes in position.
 * Multi-byte reads put the lowest byte first. readShort sign-extends the unsigned 16-bit value,
 * and readColor reads four bytes but keeps only the first three.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class StreamReader {
  public int position;

  public InputStream stream;

  public StreamReader(InputStream stream) {
    this.stream = stream;
  }

  public int readUnsignedByte() throws IOException {
    // position advances even at the end of the stream, where read returns -1 and the mask turns it
    // into 255.
    this.position ++;
    int value = this.stream.read();
    return value & 255;
  }

  public FontSpec readColor() throws IOException {
    int red = readUnsignedByte();
    int green = readUnsignedByte();
    int blue = readUnsignedByte();
    // The fourth byte is unused.
    readUnsignedByte();
    return new FontSpec(red, green, blue);
  }

  public int readInt32() throws IOException {
    this.position += 4;
    int value = this.stream.read();
    // End of stream on the first byte gives 0, with position already advanced by 4.
    if(value < 0) {
      return 0;
    } else {
      value += this.stream.read() << 8;
      value += this.stream.read() << 16;
      value += this.stream.read() << 24;
      return value;
    }
  }

  public int readShort() throws IOException {
    int value = this.readUnsignedShort();
    // Example: 0xFFFE is 65534, which is above 32767, so it becomes -2.
    if(value > 32767) {
      value -= 65536;
    }

    return value;
  }

  public int readUnsignedShort() throws IOException {
    this.position += 2;
    int value = this.stream.read();
    if(value < 0) {
      return 0;
    } else {
      // + binds tighter than &, so the sum is masked to 16 bits; the bytes 0x34 then 0x12 give
      // 0x1234.
      value = value + (this.stream.read() << 8) & '\uffff';
      return value;
    }
  }

  public void skip(int count) throws IOException {
    this.position += count;
    Preconditions.skipFully(this.stream, count);
  }
}
