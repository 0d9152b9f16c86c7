/*
 * Encodes a RecordSource as a record of type 175. The record holds an 8-byte header, the name,
 * optional text and title, a 16-bit id and flags pair per entry, and then the entry labels. Bytes
 * beyond the 8224-byte limit go into DefaultTimeout continuation chunks, which write emits after
 * the main record. write sends a 4-byte header of type and size, then data, then each chunk's own
 * write.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public class StringPoolRecord
  extends BasePacket
{
  public ArrayList chunks;
  
  @Override
  public void write(BinaryWriter writer)
  {
    // Header layout: a 2-byte record type followed by a 2-byte size.
    byte[] header = new byte[4];
    byte[] typeBytes = ByteUtil2.toShortBytes(this.recordType);
    int i = 0;
    System.arraycopy(typeBytes, 0, header, 0, 2);
    System.arraycopy(ByteUtil2.toShortBytes(this.size), 0, header, 2, 2);
    writer.output.write(header, 0, 4);
    byte[] data = this.data;
    if ((data != null) && (data.length != 0)) {
      writer.writeBytes(data);
    }
    if (this.chunks != null) {
      for (; i < this.chunks.size(); i++) {
        ((DefaultTimeout)this.chunks.get(i)).write(writer);
      }
    }
  }
  
  public StringPoolRecord(RecordSource source)
  {
    this.recordType = (short)175;
    byte[] nameBytes = ByteUtils.encode(source.name);
    // The fixed part is 8 header bytes plus the encoded name, which starts at data[8].
    int size = nameBytes.length + 1 + 7;
    String text = source.text;
    byte[] titleBytes = null;
    byte[] textBytes;
    if ((text != null) && (!"".equals(text)))
    {
      textBytes = ByteUtils.encode(source.text);
      // Each optional string reserves three bytes beyond its encoded bytes, matching the offset
      // advance after writeString below.
      size += textBytes.length + 3;
    }
    else
    {
      textBytes = null;
    }
    String title = source.title;
    if ((title != null) && (!"".equals(title)))
    {
      titleBytes = ByteUtils.encode(source.title);
      size += titleBytes.length + 3;
    }
    int count = source.entries.count();
    // Six bytes per entry cover its id and flags plus the two-byte tail slot. Each label adds its
    // length plus 3, and its length again if it is not single-byte. For example, a two-byte name
    // with no text or title and one label "x" gives 10 + 6 + 4 = 20.
    int total = count * 6 + size;
    for (int i = 0; i < count; i++)
    {
      ScenarioCell entry = source.entries.entryAt(i);
      total = entry.label.length() + 3 + total;
      if (!ByteUtils.isSingleByte(entry.label)) {
        total = entry.label.length() + total;
      }
    }
    // Anything beyond 8224 bytes is split off into chunks later, so the main data buffer is capped
    // at that size.
    if (total > 8224)
    {
      this.size = 8224;
      this.data = new byte[8224];
    }
    else
    {
      this.data = new byte[this.size = (short)total];
    }
    // Bytes 0 to 1 hold the entry count, and bytes 2 and 3 the compressed and wide flags. Bytes 4
    // to 6 hold the character lengths of the name, title and text, and byte 7 is 1 when the
    // encoded name length differs from its character count.
    System.arraycopy(ByteUtil2.toUInt16Bytes(count), 0, this.data, 0, 2);
    byte[] header = this.data;
    header[2] = (byte)(source.compressed ? 1 : 0);
    header[3] = (byte)(source.wide ? 1 : 0);
    header[4] = (byte)source.name.length();
    String titleValue = source.title;
    this.data[5] = (byte)(titleValue != null ? titleValue.length() : 0);
    String textValue = source.text;
    this.data[6] = (byte)(textValue != null ? textValue.length() : 0);
    this.data[7] = (byte)(nameBytes.length == source.name.length() ? 0 : 1);
    System.arraycopy(nameBytes, 0, this.data, 8, nameBytes.length);
    int offset = nameBytes.length + 1 + 7;
    if (textBytes != null)
    {
      ByteUtils.writeString(this.data, offset, textBytes, source.text);
      offset += textBytes.length + 3;
    }
    if (titleBytes != null)
    {
      ByteUtils.writeString(this.data, offset, titleBytes, source.title);
      offset += titleBytes.length + 3;
    }
    for (int i = 0; i < count; i++)
    {
      ScenarioCell entry = source.entries.entryAt(i);
      System.arraycopy(ByteUtil2.toUInt16Bytes(entry.id), 0, this.data, offset, 2);
      offset = BinaryHelpers.copyAndAdvance(offset, 2, ByteUtil2.toUInt16Bytes(entry.flags), 0, this.data, 2, offset, 4);
    }
    // labels that no longer fit are written into continuation chunks
    byte[] buffer = this.data;
    for (int i = 0; i < count; i++)
    {
      ScenarioCell entry = source.entries.entryAt(i);
      byte[] labelBytes = ByteUtils.encode(entry.label);
      int needed = (labelBytes == null ? 0 : labelBytes.length) + 3;
      // On the first overflow, data is trimmed to the bytes filled so far and a new buffer is
      // sized for the remaining estimate, up to 8224. On later overflows the filled part is copied
      // into a new chunk, and the buffer is reused from offset 0.
      if (offset + needed > buffer.length)
      {
        total -= offset;
        if (buffer == this.data)
        {
          this.size = (short)offset;
          this.data = Arrays.copyOf(this.data, offset);
          if (total > 8224) {
            buffer = new byte[8224];
          } else {
            buffer = new byte[total];
          }
        }
        else
        {
          BasePacket chunk = new DefaultTimeout();
          chunk.size = (short)offset;
          System.arraycopy(buffer, 0, chunk.data = new byte[offset], 0, offset);
          if (this.chunks == null) {
            this.chunks = new ArrayList<>();
          }
          ByteUtil2.addTo(this.chunks, chunk);
        }
        offset = 0;
      }
      ByteUtils.writeString(buffer, offset, labelBytes, entry.label);
      offset += needed;
    }
    // Two bytes per entry are reserved at the end without being written; end marks how much of the
    // final buffer the last chunk keeps.
    int tailSize = count * 2;
    int end = offset + tailSize;
    if (end > buffer.length)
    {
      int remaining = tailSize - (buffer.length - offset);
      if (buffer == this.data)
      {
        this.size = 8224;
        buffer = new byte[remaining];
        offset = remaining;
      }
      else
      {
        BasePacket chunk = new DefaultTimeout();
        chunk.setData(buffer);
        if (this.chunks == null) {
          this.chunks = new ArrayList<>();
        }
        ByteUtil2.addTo(this.chunks, chunk);
        buffer = new byte[remaining];
        offset = remaining;
      }
      end = offset;
    }
    // When labels spilled out of data, the first end bytes of the current buffer become the last
    // chunk.
    if (this.data != buffer)
    {
      BasePacket chunk = new DefaultTimeout();
      chunk.size = (short)end;
      System.arraycopy(buffer, 0, chunk.data = new byte[end], 0, end);
      if (this.chunks == null) {
        this.chunks = new ArrayList<>();
      }
      ByteUtil2.addTo(this.chunks, chunk);
    }
  }
}
