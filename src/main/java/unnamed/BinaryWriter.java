/*
 * Writes numbers and byte arrays into the ByteStream in output: each numeric method turns its
 * value into bytes with ByteUtil2 and writes the whole buffer, while getLength and seek pass
 * straight to the stream.
 */
package unnamed;

public class BinaryWriter
{

  public void writeDouble(double value)
  {
    byte[] buf = ByteUtil2.doubleToBytes(value);
    output.write(buf, 0, buf.length);
  }

  public void writeInt(int i)
  {
    byte[] buf = ByteUtil2.intToBytes(i);
    output.write(buf, 0, buf.length);
  }

  public void writeUnsignedInt(long v)
  {
    // The int cast keeps the low 32 bits, so 4294967295 is written with the same bytes as
    // writeInt(-1).
    int res = (int) (v & 0xFFFFFFFF);
    byte[] buf = ByteUtil2.intToBytes(res);
    output.write(buf, 0, buf.length);

  }

  public void writeShort(short s)
  {
    byte[] buf = ByteUtil2.shortToBytes(s);
    output.write(buf, 0, buf.length);

  }

  public void writeShort(int v)
  {
    writeShort((short) v);
  }

  public void writeUnsignedShort(int v)
  {
    // Keeps the low 16 bits before narrowing, e.g. 70000 becomes 4464.
    int res = v & 0xFFFF;
    short result = (short) res;
    byte[] buf = ByteUtil2.shortToBytes(result);
    output.write(buf, 0, buf.length);

  }

  public void writeShortValue(int v)
  {
    short result = (short) v;
    byte[] buf = ByteUtil2.shortToBytes(result);
    output.write(buf, 0, buf.length);

  }

  public BinaryWriter(ByteStream byteStream)
  {
    output = byteStream;

  }

  public ByteStream output;

  public void writeBytes(byte[] bytes)
  {
    output.write(bytes, 0, bytes.length);
  }

  /**
   * Writes only the first length bytes, starting at offset 0.
   */
  public void writeBytesLength(byte[] bytes, int length)
  {
    output.write(bytes, 0, length);
  }

  public long getLength()
  {
    return output.length();
  }

  public void seek(long i)
  {
    output.seek(i, 0);
  }

}
