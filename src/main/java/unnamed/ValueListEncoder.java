/*
 * Encodes one row of cells as a type-90 record: a 4-byte header holding two column bytes and the
 * row, then a 9-byte slot for each column from the first cell's column to the last. Strings
 * replace their slot with a 4-byte header plus their text bytes. encode sizes the block first. Up
 * to 8224 bytes fit in one record; past that it fills this record and chains DefaultTimeout
 * records through flushChunk into children. writeTo emits this record and then each child in
 * order. The cells are expected in ascending column order, since sizing and gap counts rely on it.
 */
package unnamed;

import java.util.ArrayList;

// Encodes a row of cell values, spilling into continuation records past 8224 bytes.
public class ValueListEncoder extends BasePacket {
  public ArrayList children;
  public int len = 0;

  public ValueListEncoder() {
    this.type = 90;
  }

  @Override
  public void writeTo(BinaryWriter o) {
    // Each record is written as its type, its byte count and then its data, so children follow
    // this record in the order they were created.
    o.writeShort(this.type);
    o.writeShort(this.size);
    o.output.write(this.data, 0, this.size);

    if (children != null) {
      for (int i = 0; i < children.size(); ++i) {
        DefaultTimeout child = (DefaultTimeout) children.get(i);
        child.writeTo(o);
      }
    }
  }

  /**
   * offset is an in-out holder. Its value becomes the closed record's size, is taken off the bytes
   * still owed in len, and is reset to 0 for the new record. For example, len 10000 and offset
   * 8224 leave len 1776, so the next record gets a 1776-byte buffer. The new record is then handed
   * to ByteUtil2.append with children.
   */
  public final BasePacket flushChunk(BasePacket currentRecord, int[] offset) {
    currentRecord.size = (short) offset[0];
    len -= offset[0];
    offset[0] = 0;

    // prepare new chunk
    BasePacket nextRecord = new DefaultTimeout();
    nextRecord.setData(len < 8224 ? new byte[len] : new byte[8224]);
    ByteUtil2.append(children, nextRecord);

    return nextRecord;
  }

  public void encode(int minRow, ArrayList list) {

    int prevCol, col, colOff;

    // Determine size of encoded block
    // (9 bytes per column in range, strings take their own length + 4)
    colOff = (((Cell) MathStringHelpers.getListItemPlus(list, -1)).column - ((Cell) list.get(0)).column + 1) * 9;

    // Each string gives up its 9-byte slot for its character count plus 4, and counts its
    // characters twice when it is not single-byte. For example, columns 2 to 5 with one
    // single-byte "abc" give 36 - 9 + 3 + 4 = 34.
    for (int i = 0; i < list.size(); ++i) {
      Cell iter = (Cell) list.get(i);

      if (iter.type == 4) {
        colOff -= 9;
        String textValue = ByteUtil2.asString(iter.value);
        boolean singleByte = ByteUtils.isSingleByte(textValue);
        colOff += textValue.length();
        if (!singleByte)
          colOff += textValue.length();
        colOff += 4;
      }
    }

    // The 4 extra bytes are the header, so the example above needs 38 bytes.
    len = colOff + 4;

    byte[] bytes;

    BasePacket curRecord;
    if (len <= 8224) {
      this.size = (short) len;
      bytes = this.data = new byte[len];
      // Column numbers are cast to a byte here, so only their low 8 bits are stored. Bytes 2 and 3
      // then take the row.
      bytes[0] = (byte) ((Cell) MathStringHelpers.getListItemMinus(list, 1)).column;

      bytes[1] = (byte) ((Cell) list.get(0)).column;
      // Starting one column before the first cell means the first cell never counts as a gap.
      prevCol = (bytes[1] & 0xFF) - 1;

      System.arraycopy(ByteUtil2.toShortBytes(minRow), 0, bytes, 2, 2);

      colOff = 4;
      // fill in the data
      for (int i = 0; i < list.size(); ++i) {

        Cell iter = (Cell) list.get(i);

        // deal with gaps between columns
        col = iter.column;
        // Columns with no cell are left as 9 zero bytes. For example, prevCol 2 and col 5 skip 18
        // bytes.
        if (prevCol + 1 != col)
          colOff += (col - prevCol - 1) * 9;
        prevCol = iter.column;

        if (iter.value == null)
          colOff += 9;
        else {
          switch (iter.type) {
            case 1: // number
              bytes[colOff] = 1;
              ByteUtil2.writeDouble(bytes, colOff + 1, (double) iter.value);
              colOff += 9;
              break;
            case 2: // boolean
              bytes[colOff] = 4;
              if ((boolean) iter.value == true)
                bytes[colOff + 1] = 1;
              colOff += 9;
              break;
            case 3:
              bytes[colOff] = 16;
              bytes[colOff + 1] = (byte) iter.value;
              colOff += 9;
              break;
            case 0:
              colOff += 9;
              break;
            case 4: // string
              String str = ByteUtil2.asString(iter.value);
              bytes[colOff] = 2;
              byte[] strBytes = ByteUtils.encode(str);
              if (strBytes == null) {
                bytes[colOff + 3] = 0;
                colOff += 4;
                break;
              }
              // An encoding with one byte per character is flagged 0 at offset 3, and any other
              // length is flagged 1. The stored length is always the character count, not the byte
              // count.
              int tlen = str.length(), blen = strBytes.length;

              final byte[] tsbuf = ByteUtil2.toShortBytes(str.length());
              // flag byte: 0 for single-byte text, 1 otherwise
              if (blen == tlen) {
                System.arraycopy(tsbuf, 0, bytes, colOff + 1, 2);
                bytes[colOff + 3] = 0;
                System.arraycopy(strBytes, 0, bytes, colOff + 4, strBytes.length);
              }
              else {
                System.arraycopy(tsbuf, 0, bytes, colOff + 1, 2);
                bytes[colOff + 3] = 1;
                System.arraycopy(strBytes, 0, bytes, colOff + 4, strBytes.length);
              }
              colOff += strBytes.length + 4;
              break;

            case 6:
              bytes[colOff] = 1;
              // The int is widened and written with the same tag 1 and 8-byte double layout as
              // case 1.
              double val = (int) iter.value;
              ByteUtil2.writeDouble(bytes, colOff + 1, val);
              colOff += 9;
          }
        }
      }
    }
    else {
      // build chunked elements
      bytes = this.data = new byte[8224];
      this.children = new ArrayList();
      this.data[0] = (byte) ((Cell) MathStringHelpers.getListItemMinus(list, 1)).column;
      this.data[1] = (byte) ((Cell) list.get(0)).column;
      System.arraycopy(ByteUtil2.toShortBytes(minRow), 0, this.data, 2, 2);

      curRecord = this;
      // Gap slots are added one at a time below, so a record boundary can fall only between whole
      // 9-byte slots.
      prevCol = ((Cell) list.get(0)).column - 1;

      colOff = 4;
      // fill in the data
      for (int i = 0; i < list.size(); ++i) {

        Cell emit = (Cell) list.get(i);

        // Each skipped column leaves 9 zero bytes, moved whole into the next record when needed.
        for (col = prevCol + 1; col < emit.column; ++col) {
          if (colOff + 9 > bytes.length) {
            int[] offset = new int[] { colOff };
            curRecord = flushChunk(curRecord, offset);
            colOff = offset[0];
            bytes = curRecord.data;
          }
          colOff += 9;
        }
        prevCol = emit.column;

        if (emit.type == 4) {
          String strVal = ByteUtil2.asString(emit.value);
          byte[] valBytes = ByteUtils.encode(strVal);

          // The 4 bytes are the tag, the two length bytes and the flag byte.
          int intervalLen = 4 + valBytes.length;

          // chunking
          if ((colOff + intervalLen) > bytes.length) {
            // jump to next chunk
            int[] offset = new int[] { colOff };
            curRecord = flushChunk(curRecord, offset);
            colOff = offset[0];
            bytes = curRecord.data;
          }

          /*
           * bytes[colOff] = 2
           * bytes[colOff + 1, + 2] = string length
           * bytes[colOff + 3] = 0 for single-byte text, 1 otherwise
           * bytes[colOff + 4, ...] = the text bytes
           */

          bytes[colOff] = 2;

          colOff = MathStringHelpers.copyBytesAndSum(colOff, 1, ByteUtil2.toShortBytes(strVal.length()), 0, bytes, 2, colOff, 3);

          int chunk = 0;

          bytes[colOff] = 0;
          int space = bytes.length - colOff;    // How many bytes left to work with
          // The extra 1 is the flag byte, which is written only in the record where the string
          // starts.
          int strRemaining = (valBytes.length - chunk) + 1;
          boolean readOnly = valBytes.length == strVal.length();

          // Here the whole string fits after the flag, so no split is needed.
          if (space >= strRemaining) {
            // normal case
            bytes[colOff] = (byte) (!readOnly ? 1 : 0);
            System.arraycopy(valBytes, chunk, bytes, colOff + 1, valBytes.length - chunk);
            colOff = colOff + 1 + (valBytes.length - chunk);
            continue;
          }

          boolean writeFlag = true;

          // split the text across continuation records
          while (space < strRemaining) {
            if (writeFlag) {
              bytes[colOff] = (byte) (!readOnly ? 1 : 0);
              colOff++;
              space--;

              // When the text uses two bytes per character and the space left is odd, one byte is
              // given up so that no character is split across records.
              if ((!readOnly) && (space % 2 != 0))  // two bytes per character: keep characters whole
                space--;

              writeFlag = false;
            }

            System.arraycopy(valBytes, chunk, bytes, colOff, space);
            chunk += space;

            // The record is closed at colOff + space, which is the end of the bytes just copied.
            int[] offset = new int[] { colOff + space };
            curRecord = flushChunk(curRecord, offset);
            colOff = offset[0];


            bytes = curRecord.data;
            space = bytes.length - colOff;
            // Continuation records carry only text bytes, with no tag, length or flag, so the
            // flag's extra byte no longer counts.
            strRemaining = (valBytes.length - chunk);
          }
          System.arraycopy(valBytes, chunk, bytes, colOff, strRemaining);
          colOff = colOff + strRemaining;
          if (emit.value == null)
            colOff += 9;
          continue;
        }

        // Any other value needs its whole 9-byte slot in one record, so a full record is flushed
        // first.
        if (colOff + 9 > bytes.length) { // jump to next chunk
          int[] offset = new int[] { colOff };
          curRecord = flushChunk(curRecord, offset);
          colOff = offset[0];
          bytes = curRecord.data;
        }

        if (emit.value == null) {
          colOff += 9;
          continue;
        }
        switch (emit.type) {
          case 1: // number
            bytes[colOff] = 1;
            ByteUtil2.writeDouble(bytes, colOff + 1, (double) emit.value);
            break;
          case 2: // boolean
            bytes[colOff] = 4;
            if ((boolean) emit.value == true)
              bytes[colOff + 1] = 1;
            break;
          case 3:
            bytes[colOff] = 16;
            bytes[colOff + 1] = (byte) emit.value;
            break;
          case 0:
            break;
          case 6:
            bytes[colOff] = 1;
            double val = (int) emit.value;
            ByteUtil2.writeDouble(bytes, colOff + 1, val);
            break;
          default:
            continue;
        }
        colOff += 9;
      }
    }
  }
}
