/*
 * Serializes a drawing container into a record of type 235 that is split into chunks. prepare
 * first adds up every size into one total, sizes the first chunk from it, and then writes the
 * content in the same order through writeBytes. When a chunk fills, flushChunk allocates the next
 * one from the bytes still pending. writeTo later emits the first chunk under type 235 and each
 * further chunk under type 60, each with its used length. prepare must run before writeTo, and
 * since it ends by dropping buffer, writeBytes works only while prepare runs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class DrawingWriter extends BasePacket
{
  public DrawingContainer source;
  /**
   * Chunk currently being filled: data for the first chunk, otherwise the last array appended to
   * blockList.
   */
  public byte[] buffer;
  public int bufferOffset;
  /**
   * Chunks after the first; created only when the total exceeds chunkCapacity.
   */
  public ArrayList blockList;
  /**
   * Bytes not yet given a chunk; flushChunk adds back a chunk's unused tail so the remaining
   * chunks still cover everything.
   */
  public int pendingBytes;
  /**
   * Used length of each chunk in order, with entry 0 for data, recorded by flushChunk.
   */
  public ArrayList chunkEnds;
  /**
   * Pictures to write, all converted to BlipImage.
   */
  public ArrayList shapes;
  public short chunkCapacity;
  /**
   * Size of the picture container including its own 8-byte header; left unchanged when there are
   * no pictures.
   */
  public long dataSize;

  public DrawingWriter(Workbook2 owner, int sizeReservation)
  {
    this.type = (short) 235;
    // With sizeReservation 0 a chunk holds 8224 bytes; a larger reservation shrinks every chunk.
    this.chunkCapacity = (short) (8224 - sizeReservation);
  }

  @Override
  public void writeTo(BinaryWriter out)
  {
    // chunkEnds is null only if no chunk was ever flushed, and then the whole of data is written.
    int end = this.chunkEnds == null ? this.size : ((Integer) this.chunkEnds.get(0)).intValue();
    out.writeShort(this.type);
    // Chunk lengths never exceed chunkCapacity, so they fit this 2-byte field as long as
    // sizeReservation is not negative.
    out.writeShort((short) end);
    out.output.write(this.data, 0, end);
    if (this.blockList != null)
    {
      int blockIndex = 0;
      while (true)
      {
        if (blockIndex >= this.blockList.size())
        {
          break;
        }
        byte[] block = (byte[]) this.blockList.get(blockIndex);
        ++blockIndex;
        int chunkEnd = block.length;
        // Entry 0 of chunkEnds belongs to data, so block n uses entry n; a block with no entry
        // falls back to its full length.
        if (blockIndex < this.chunkEnds.size())
        {
          chunkEnd = ((Integer) this.chunkEnds.get(blockIndex)).intValue();
        }
        // Each follow-on block gets its own 4-byte header: type 60, then the block's used length.
        out.writeShortValue(60);
        out.writeShort((short) chunkEnd);
        out.output.write(block, 0, chunkEnd);
      }
    }
  }

  /**
   * The sizes summed at the start must match exactly what the writing steps produce later, because
   * chunks are allocated from that precomputed total.
   */
  public void prepare(DrawingContainer container)
  {
    int pendingSize = 0;
    this.source = container;
    PictureStore shapeList = container.fileTable;
    if (shapeList != null && shapeList.count() != 0)
    {
      this.shapes = new ArrayList<>();
      for (int index = 0; index < shapeList.count(); ++index)
      {
        BaseImage shape = shapeList.get(index);
        // Image readers are kept as they are; raw entries are parsed from their bytes into a new
        // BlipImage and given their size value.
        if (shape.isImageReader())
        {
          this.shapes.add((BlipImage) shape);
        }
        else
        {
          RawShape rawShape = (RawShape) shape;
          ArrayList targetList = this.shapes;
          BlipImage reader = new BlipImage();
          byte[] data = rawShape.data;
          int offset = rawShape.offset;
          reader.loadFromBytes(data, offset, offset, null);
          reader.header.sizeField = rawShape.sizeValue;
          targetList.add(reader);
        }
      }
      long totalBlipSize = 0;
      for (BlipImage blip : (ArrayList<BlipImage>) this.shapes)
      {
        // Each picture costs an 8-byte header plus 36 bytes, plus 8 more and its pixel length when
        // it has pixels. For example, pixel lengths 100 and 0 give 152 + 44 = 196, and dataSize is
        // then 204. The masks keep the sums in unsigned 32-bit range.
        long pixelSize = (blip.pixels == null ? 0L : blip.pixels.computeLength()) & 0xFFFFFFFFL;
        totalBlipSize = (totalBlipSize & 0xFFFFFFFFL)
            + (((pixelSize != 0L ? pixelSize + 8 + 36 : 36) & 0xFFFFFFFFL) + 8);
      }
      totalBlipSize = totalBlipSize & 0xFFFFFFFFL;
      this.dataSize = totalBlipSize + 8;
    }

    // 16 bytes of fixed fields plus the group record's 8-byte header, then 8 bytes for each id
    // pair.
    pendingSize += 16;
    pendingSize += 8;
    pendingSize += 8 * source.header.items.size();
    if (source.extraBlocks == null || source.extraBlocks.size() == 0)
    {
      // The built-in block written at the end of prepare is 50 bytes long.
      pendingSize += 50;
    }
    else
    {
      for (byte[] block : (ArrayList<byte[]>) source.extraBlocks)
      {
        pendingSize += block.length;
      }
    }
    pendingSize = (int) (pendingSize + (dataSize & 0xFFFFFFFFL));
    this.bufferOffset = 0;
    // the container header itself adds 8 bytes to what its length field holds
    this.pendingBytes = pendingSize + 8;
    // For example, one id pair, no pictures and no extra blocks give pendingSize 16 + 8 + 8 + 50 =
    // 82 and pendingBytes 90, which fits one chunk. A larger total takes a full first chunk and
    // leaves the rest pending.
    if (this.pendingBytes > this.chunkCapacity)
    {
      this.size = this.chunkCapacity;
      this.blockList = new ArrayList();
      this.pendingBytes -= this.size;
    }
    else
    {
      this.size = (short) this.pendingBytes;
      this.pendingBytes = 0;
    }
    this.data = new byte[this.size];
    this.buffer = this.data;
    // Every record header is 8 bytes: two leading bytes, two type bytes, then a four-byte length
    // that excludes the header itself.
    this.buffer[this.bufferOffset] = (byte) 0x0F;
    this.buffer[this.bufferOffset + 2] = 0x00;
    this.buffer[this.bufferOffset + 3] = (byte) 0xF0;
    System.arraycopy(ByteUtil2.intToBytes(pendingSize), 0, this.buffer, this.bufferOffset + 4, 4);
    // These header bytes and the group fields below are written by direct indexing with no chunk
    // checks, so the first chunk must hold at least 32 bytes.
    this.bufferOffset += 8;
    DrawingGroup header = container.header;
    // The group record's length covers the four ints written next plus 8 bytes per pair.
    this.buffer[this.bufferOffset + 2] = 6;
    this.buffer[this.bufferOffset + 3] = (byte) 0xF0;
    System.arraycopy(ByteUtil2.intToBytes(16 + 8 * header.items.size()), 0, this.buffer,
        this.bufferOffset + 4, 4);
    this.bufferOffset += 8;
    System.arraycopy(ByteUtil2.intToBytes(header.idBlock.endId), 0, this.buffer, this.bufferOffset,
        4);
    this.bufferOffset += 4;
    // The count written here is one more than the number of pairs.
    System.arraycopy(ByteUtil2.intToBytes(1 + header.items.size()), 0, this.buffer, this.bufferOffset,
        4);
    this.bufferOffset += 4;
    System.arraycopy(ByteUtil2.intToBytes(header.idBlock.shapeCount), 0, this.buffer, this.bufferOffset,
        4);
    this.bufferOffset += 4;
    System.arraycopy(ByteUtil2.intToBytes(header.nextId), 0, this.buffer, this.bufferOffset,
        4);
    this.bufferOffset += 4;
    int segmentIndex;
    for (segmentIndex = 0; segmentIndex < header.items.size(); ++segmentIndex)
    {
      ShapeIdPair shapePair = (ShapeIdPair) header.items.get(segmentIndex);
      System.arraycopy(ByteUtil2.intToBytes(shapePair.drawingId), 0, this.buffer, this.bufferOffset,
          4);
      System.arraycopy(ByteUtil2.intToBytes(shapePair.count), 0, this.buffer, this.bufferOffset + 4,
          4);
      this.bufferOffset = this.bufferOffset + 8;
      // Flushing as soon as fewer than 8 bytes remain keeps each pair inside a single chunk.
      // flushChunk returns the skipped tail to pendingBytes.
      if (this.bufferOffset == this.buffer.length || this.bufferOffset + 8 > this.buffer.length)
      {
        this.flushChunk();
      }
    }

    if (this.shapes != null && this.shapes.size() != 0)
    {
      byte[] container2Header = new byte[8];
      // The picture count is shifted above the low four bits, and only two bytes of the encoded
      // value are copied.
      System.arraycopy(ByteUtil2.intToBytes(0x0F | this.shapes.size() << 4), 0, container2Header, 0,
          2);
      container2Header[2] = 0x01;
      container2Header[3] = (byte) 0xF0;
      // This length excludes its own header, hence dataSize minus 8.
      System.arraycopy(ByteUtil2.unsignedIntToBytes((this.dataSize & 0xFFFFFFFFL) - 8), 0,
          container2Header, 4, 4);
      this.writeBytes(container2Header);
      for (BlipImage image : (ArrayList<BlipImage>) this.shapes)
      {
        // The body is 36 bytes; a picture with pixel data adds an 8-byte embedded header plus its
        // extra length.
        int recordSize = 36;
        if (image.pixels != null && image.pixels.data != null)
        {
          recordSize += 8;
          recordSize += image.pixels.getExtraLength();
        }
        byte[] blipRecord = new byte[recordSize + 8];
        System.arraycopy(ByteUtil2.intToBytes(2 | (image.imageType & 0xFF) << 4), 0, blipRecord,
            0, 2);
        blipRecord[2] = 0x07;
        blipRecord[3] = (byte) 0xF0;
        long rawDataSize = image.pixels == null ? 0L : image.pixels.computeLength();
        long pixelDataSize = rawDataSize & 0xFFFFFFFFL;
        // The length is 36 without pixels, otherwise 44 plus the pixel length; for example, 100
        // pixel bytes give 144.
        if (pixelDataSize == 0L)
        {
          System.arraycopy(ByteUtil2.unsignedIntToBytes(pixelDataSize + 36), 0, blipRecord, 4, 4);
        }
        else
        {
          System.arraycopy(ByteUtil2.unsignedIntToBytes(8 + pixelDataSize + 36), 0, blipRecord, 4,
              4);
        }
        blipRecord[8] = image.header.primaryType;
        blipRecord[9] = image.header.secondaryType;
        System.arraycopy(image.header.digest, 0, blipRecord, 10, 16);
        System.arraycopy(ByteUtil2.shortToBytes(image.header.typeCode), 0, blipRecord, 26, 2);
        System.arraycopy(ByteUtil2.unsignedIntToBytes(pixelDataSize == 0L ? 0 : 8 + pixelDataSize),
            0, blipRecord, 28, 4);
        // Bytes 32 to 35 are set only when pixels exist; every byte not set here stays zero from
        // when the array was created.
        if (pixelDataSize != 0L)
        {
          System.arraycopy(ByteUtil2.intToBytes(image.header.sizeField), 0, blipRecord, 32, 4);
        }
        blipRecord[40] = image.header.flags;
        blipRecord[41] = 0;
        // The embedded pixel record starts after the 44 fixed bytes (8 of header and 36 of body).
        int pos = 44;
        if (image.pixels != null && image.pixels.data != null)
        {
          System.arraycopy(ByteUtil2.intToBytes(image.pixels.instance << 4), 0, blipRecord, pos,
              2);
          System.arraycopy(ByteUtil2.intToBytes(image.pixels.recordType), 0, blipRecord, pos + 2,
              2);
          System.arraycopy(ByteUtil2.unsignedIntToBytes(rawDataSize), 0, blipRecord, pos + 4,
              4);
          pos += 8;
          if (image.pixels.secondaryUid != null)
          {
            System.arraycopy(image.pixels.secondaryUid, 0, blipRecord, pos, image.pixels.secondaryUid.length);
            pos += image.pixels.secondaryUid.length;
          }
          System.arraycopy(image.header.digest, 0, blipRecord, pos, 16);
          pos += 16;
          if (image.pixels.isMetafile())
          {
            pos = MathStringHelpers.copyIntBytesAndSum(image.pixels.uncompressedSize, 0, blipRecord, pos,
                4, pos, 4);
            System.arraycopy(MathStringHelpers.copyIntBytes(0, 0, blipRecord, pos, 4, 0), 0,
                blipRecord, pos + 4, 4);
            int blipWidth = image.width;
            // Type 3 images not at 96 dpi are rescaled and rounded half up; for example, 200
            // pixels at 144 dpi give 300.
            if (image.imageType == 3 && image.dpi != 96)
            {
              blipWidth = (int) (blipWidth * image.dpi / 96.0F + 0.5);
            }
            System.arraycopy(ByteUtil2.intToBytes(blipWidth), 0, blipRecord, pos + 8, 4);
            int blipHeight = image.height;
            if (image.imageType == 3 && image.dpi != 96)
            {
              blipHeight = (int) (blipHeight * image.dpi / 96.0F + 0.5);
            }
            pos = MathStringHelpers.copyBytesAndSum(pos, 12, ByteUtil2.intToBytes(blipHeight), 0,
                blipRecord, 4, pos, 16);
            // Converts at 914400 units per 96 pixels, so a 96-pixel width becomes 914400; this
            // uses the unscaled width.
            System.arraycopy(ByteUtil2.intToBytes((int) ((float) image.width / 96.0F * 914400.0F + 0.5)),
                0, blipRecord, pos, 4);
            pos = MathStringHelpers.copyBytesAndSum(pos, 4,
                ByteUtil2.intToBytes((int) ((float) image.height / 96.0F * 914400.0F + 0.5)), 0,
                blipRecord, 4, pos, 8);
            pos = MathStringHelpers.copyIntBytesAndSum(image.pixels.data.length, 0, blipRecord,
                pos, 4, pos, 4);
            blipRecord[pos] = image.pixels.compression;
            blipRecord[pos + 1] = image.pixels.filter;
          }
          else
          {
            blipRecord[pos] = image.pixels.tag;
          }
        }
        this.writeBytes(blipRecord);
        // The pixel bytes follow their record directly, and writeBytes spreads them across chunks
        // as needed.
        if (image.pixels != null && image.pixels.data != null)
        {
          this.writeBytes(image.pixels.data);
        }
      }
    }

    // Writes either the 50-byte built-in block or the container's own blocks, matching what the
    // size pass counted.
    if (this.source.extraBlocks == null || this.source.extraBlocks.size() == 0)
    {
      this.writeBytes(new byte[]
      {
          0x33, 0, 0x0B, (byte) 0xF0, 0x12, 0x00, 0x00, 0x00, (byte) 0xBF, 0x00, 0x08, 0x00, 0x08, 0x00,
          (byte) 0x81, 0x01, 0x09, 0x00, 0x00, 0x08, (byte) 0xC0, 0x01, 0x40, 0, 0, 8, 0x40, 0x00, 0x1E, (byte) 0xF1,
          0x10, 0x00, 0x00, 0, 0x0D, 0, 0, 8, 0x0C, 0, 0, 8, 0x17, 0, 0, 8, (byte) 0xF7, 0, 0, 0x10
      });
    }
    else
    {
      for (byte[] extra : (ArrayList<byte[]>) this.source.extraBlocks)
      {
        this.writeBytes(extra);
      }
    }

    // Clearing buffer ends writing; the filled chunks remain in data and blockList.
    this.buffer = null;
  }

  @Override
  public void writeBytes(byte[] data)
  {
    // Copies across as many chunks as needed. Whenever the rest does not fit, it fills the current
    // chunk to its end, flushes, and continues in the new chunk. For example, with 10 bytes free
    // and 25 to write, 10 go here and 15 start the next chunk.
    int offset = 0;
    int length;
    do
    {
      boolean overflow = false;
      length = data.length - offset;
      if (length > this.buffer.length - this.bufferOffset)
      {
        length = this.buffer.length - this.bufferOffset;
        overflow = true;
      }
      System.arraycopy(data, offset, this.buffer, this.bufferOffset, length);
      offset += length;
      if (!overflow)
      {
        break;
      }
      this.bufferOffset = this.buffer.length;
      this.flushChunk();
    }
    while (true);
    this.bufferOffset += length;
    // A chunk filled exactly is flushed at once, so the next write starts in a fresh chunk.
    if (this.bufferOffset == this.buffer.length)
    {
      this.flushChunk();
    }
  }

  public void flushChunk()
  {
    // Unused tail bytes go back into pendingBytes so the next chunk is sized to still hold
    // everything. For example, pending 776 and a chunk closed at 8220 of 8224 leave 780 for the
    // next chunk.
    if (this.bufferOffset < this.buffer.length)
    {
      this.pendingBytes += this.buffer.length - this.bufferOffset;
    }
    if (this.chunkEnds == null)
    {
      this.chunkEnds = new ArrayList();
    }
    // Records where this chunk ends, for writeTo.
    ByteUtil2.addToList(this.chunkEnds, this.bufferOffset);
    // With nothing left to write, no further chunk is allocated.
    if (this.pendingBytes == 0)
    {
      return;
    }
    if (this.pendingBytes <= this.chunkCapacity)
    {
      this.buffer = new byte[this.pendingBytes];
      this.pendingBytes = 0;
    }
    else
    {
      this.buffer = new byte[this.chunkCapacity];
      this.pendingBytes -= this.chunkCapacity;
    }
    ByteUtil2.addToList(this.blockList, this.buffer);
    this.bufferOffset = 0;
  }

}
