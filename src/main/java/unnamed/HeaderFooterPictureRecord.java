/*
 * Turns a collection of picture shapes into a byte buffer and writes output records of recordType
 * 2150. Each record is the type, then a 16-bit length that counts the 14-byte header plus the
 * data, then the header, then the data. writeChunks sizes and fills buffer with a header block,
 * one container per shape, then any trailer bytes. writeStart writes layout's bytes, split over
 * several records when they are chunked. writeEnd writes buffer as one record, so writeChunks must
 * run before writeEnd.
 */
package unnamed;

import java.util.ArrayList;

public class HeaderFooterPictureRecord extends BasePacket {
    public DrawingWriter layout;
    public short headerSize;
    public DrawingBuffer buffer;

    public HeaderFooterPictureRecord() {
        recordType = 2150;
        headerSize = 14;
    }

    public void writeChunks(ShapeCollection drawing) {
        DrawingBuffer out = new DrawingBuffer(null);
        buffer = out;
        HeaderBlock header = drawing.header;
        int headerLength = header.getSize();
        // Reserved space is 48 bytes, plus 48 and the options size per shape; two shapes with
        // 20-byte options give 48 + 2 × 68 = 184.
        int offset = 48;
        for (int i = 0; i < drawing.getShapeCount(); i++) {
            DrawingShape shape = drawing.getDrawing(i);
            offset += 48;
            offset += shape.record.getOptions().getSize();
        }
        int size = headerLength + offset;
        TrailingBlock trailer = out.trailer;
        if (trailer != null) {
            byte[] trailerBytes = trailer.bytes;
            if (trailerBytes != null) {
                size += trailerBytes.length;
            }
        }
        out.size = size + 8;
        out.bytes = new byte[out.size];
        // header.write receives size and offset and returns where the first shape container
        // starts.
        int position = header.write(out.bytes, 0, size, offset);

        for (DrawingShape shape : drawing) {
            // Every shape must be a PictureShape, or the cast throws ClassCastException.
            PictureShape picture = (PictureShape) shape;
            // container record header
            byte[] data = out.bytes;
            data[position] = 15;
            data[position + 2] = 4;
            data[position + 3] = -16;
            // The container's length field holds the options size plus 40; copyAndAdvance returns
            // the next write position.
            position = BinaryHelpers.copyAndAdvance(position, 4, ByteUtil2.toBytes(picture.record.getOptions().getSize() + 40), 0, out.bytes, 4, position, 8);
            // record header followed by two ids
            data = out.bytes;
            data[position] = -78;
            data[position + 1] = 4;
            data[position + 2] = 10;
            data[position + 3] = -16;
            data[position + 4] = 8;
            position += 8;
            System.arraycopy(ByteUtil2.toBytes(picture.record.ids.primary), 0, out.bytes, position, 4);
            position = BinaryHelpers.copyAndAdvance(position, 4, ByteUtil2.toBytes(picture.record.ids.secondary), 0, out.bytes, 4, position, 8);
            // serialize returns the number of bytes it wrote, which moves position past the
            // options.
            position += picture.record.getOptions().serialize(shape, out.bytes, position, false);
            // record header followed by width and height
            data = out.bytes;
            data[position + 2] = 16;
            data[position + 3] = -16;
            data[position + 4] = 8;
            position += 8;
            System.arraycopy(ByteUtil2.toBytes(picture.getWidthPx()), 0, out.bytes, position, 4);
            position = BinaryHelpers.copyAndAdvance(position, 4, ByteUtil2.toBytes(picture.getHeightPx()), 0, out.bytes, 4, position, 8);
        }

        // Trailer bytes go right after the last container, into the space added to size above.
        TrailingBlock trailerEnd = out.trailer;
        if (trailerEnd != null) {
            byte[] trailerBytes = trailerEnd.bytes;
            if (trailerBytes != null) {
                System.arraycopy(trailerBytes, 0, out.bytes, position, trailerBytes.length);
            }
        }
    }

    public void writeStart(BinaryWriter writer) {
        DrawingWriter drawing = layout;
        ArrayList<Integer> chunkEnds = drawing.chunkEnds;
        int firstLength;
        // Without a chunk list the whole layout goes into one record.
        if (chunkEnds == null)
            firstLength = drawing.length;
        else
            firstLength = ((Integer) chunkEnds.get(0)).intValue();

        writer.writeShort(recordType);
        writer.writeShort((short) (headerSize + firstLength));

        short size = headerSize;
        byte[] b = new byte[size];
        b[0] = 0x66;
        b[1] = 0x8;
        // Only byte 12 differs between records: 2 for the first chunk, 6 for later blocks, 1 in
        // writeEnd.
        b[12] = 0x2;

        writer.output.write(b, 0, size);

        writer.writeBytesLength(layout.data, firstLength);

        ArrayList<byte[]> blocks = layout.blockList;
        if (blocks == null)
            return;

        b[12] = 6;
        int i = 0;
        while (i < blocks.size()) {
            byte[] block = blocks.get(i);
            i++;
            int length;
            // Block i is paired with chunkEnds[i + 1], because entry 0 went to the first record;
            // with blocks [A, B] and chunkEnds [100, 50], A is written as 50 bytes and B in full.
            if (i < layout.chunkEnds.size()) {
                length = ((Integer) layout.chunkEnds.get(i)).intValue();
            } else {
                length = block.length;
            }

            writer.writeShort(recordType);
            writer.writeShort((short) (length + headerSize));

            writer.output.write(b, 0, size);

            writer.writeBytesLength(block, length);
        }
    }

    public void writeEnd(BinaryWriter writer) {
        writer.writeShort(recordType);
        // buffer is null until writeChunks runs, so calling this first throws
        // NullPointerException.
        writer.writeShort((short) (buffer.size + headerSize));

        short size = headerSize;
        byte[] b = new byte[size];
        b[0] = 0x66;
        b[1] = 0x8;
        b[12] = 0x1;

        writer.output.write(b, 0, size);

        writer.writeBytes(buffer.bytes);
    }
}
