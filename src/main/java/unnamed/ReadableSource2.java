package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A byte source that can be read, written and positioned.
 */
public interface ReadableSource2 {

  InputStream newInputStream();

  int read(byte[] buffer, int bufferOffset, int count);

  long skip(long byteCount);

  OutputStream getOutputStream();

  void writeByte(byte value);

  long length();

  boolean isReadable();

  boolean isWritable();


  InputStream getInputStream();

  /**
   * Position and limit are long, while read returns an int count.
   */
  void setPosition(long position);

  void setLimit(long limit);

  boolean isEmpty();

  void close();

  /**
   * Creates a duplicate of this source.
   */
  ReadableSource2 duplicate() throws IOException;

  /**
   * Writes a number of bytes to the source
   *
   * @param data   The data to write
   * @param offset The offset of the data to begin reading from.
   * @param length The number of bytes to write.
   */
  void write(byte[] data, int offset, int length);

  void flush();

  /**
   * Only duplicate, readAllBytes and read() declare IOException.
   */
  byte[] readAllBytes() throws IOException;

  int read() throws IOException;

  long getPosition();
}
