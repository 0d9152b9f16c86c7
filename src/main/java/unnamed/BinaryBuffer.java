/*
 * Stores a size as bytes in data through allocate, which clears path and cache; readLength decodes
 * it, or gives 0 when path is set or data is null.
 */
package unnamed;

public class BinaryBuffer {
  public String path;
  public byte[] data;
  public byte[] cache;
  public int maxSize;

  public BinaryBuffer() {
    maxSize = 100000;
  }

  public void allocate(int size) {
    data = ByteUtil2.intToBytes(size);
    path = null;
    cache = null;
  }

  public int readLength() {
    if (path != null || data == null) {
      return 0;
    } else {
      return ByteUtil2.bytesToInt(data, 0);
    }
  }
}
