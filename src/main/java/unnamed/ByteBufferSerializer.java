/*
 * Writes a ByteBuffer as Base64 binary through the JSON generator when the buffer has a backing
 * array; any other buffer ends in UnsupportedOperationException.
 */
package unnamed;

import com.fasterxml.jackson.core.Base64Variants;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferSerializer extends BaseSerializer {
  public ByteBufferSerializer() {
    super(ByteBuffer.class);
  }

  @Override
  public void write(Object value, JsonGeneratorBase jgen, SerializerProviderBase provider) {
    ByteBuffer ref = (ByteBuffer) value;
    byte[] data;
    if (ref.hasArray()) {
      data = ref.array();
      // Bytes are written from array index 0 up to the limit; the buffer's position is not
      // consulted.
      jgen.writeBinary(Base64Variants.getDefaultVariant(), data, 0, ref.limit());
    } else {
      // The read-only view lets the rewind happen without moving the caller's buffer position.
      ByteBuffer copy = ref.asReadOnlyBuffer();
      if (copy.position() > 0) {
        ((Buffer) copy).rewind();
      }

      new BufferInputStream(copy);
      copy.remaining();
      // Buffers without a backing array cannot be written.
      throw new UnsupportedOperationException();
    }
  }
}
