/*
 * Pairs a byte array with a read offset; remaining() is length minus offset, so 10 bytes at offset
 * 4 leaves 6.
 */
package unnamed;

public final class ByteCursor {

  public final byte[] data;
  public int offset;
  public int length;

  public ByteCursor(byte[] data, int offset){
    this.data = data;
    this.offset = offset;
    this.length = data.length;
  }

  public int remaining(){
    return length - offset;
  }
}
