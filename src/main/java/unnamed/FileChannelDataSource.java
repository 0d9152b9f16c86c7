/*
 * Serves random-access reads of a file through a reader mapped over the whole channel, which is
 * prepared once in the constructor; the length comes from the mapped size.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileChannelDataSource implements DataSource {

    public FileChannelDataSource(FileChannel channel)
        throws IOException {
      this.channel = channel;

      // An empty channel is rejected with an IOException.
      if(channel.size() == 0L) {
        throw new IOException("File size is 0 bytes");
      } else {
        this.mappedBuffer = new MappedBufferReader(channel, 0L, channel.size());
        this.mappedBuffer.prepare();
      }
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int length) {
      return this.mappedBuffer.read(position, buffer, offset, length);
    }

    @Override
    public int readByteAt(long position) {
      return this.mappedBuffer.readByte(position);
    }

    @Override
    public long length() {
      return this.mappedBuffer.size;
    }

    @Override
    public void close() {
      // The buffer is closed before the channel; a failure from either is rethrown unchanged and
      // unchecked.
      try {
        this.mappedBuffer.close();
        this.channel.close();
      } catch (Throwable thrown) {
        throw rethrow(thrown);
      }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The type parameter lets the compiler accept any Throwable here without a throws clause at
      // the caller.
      throw (T) thrown;
    }

    public final MappedBufferReader mappedBuffer;
    public final FileChannel channel;
}
