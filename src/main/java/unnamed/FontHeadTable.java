/*
 * Reads a font header record field by field from a FontInput and can write the same fields back
 * into a byte buffer. The constructor accepts only records whose version has low 32 bits equal to
 * 65536 and throws UnsupportedOperationException otherwise, so every constructed instance holds a
 * complete record. toBuffer emits the fields in the constructor's read order, which differs from
 * the declaration order.
 */
package unnamed;

public class FontHeadTable
{
  public short checksumAdjustmentHigh;
  public int checksumAdjustment;
  public short magicNumber;
  public short flags;
  public short unitsPerEm;
  public short xMin;
  public short yMin;
  public short xMax;
  public short yMax;
  public int macStyle;
  public long version;
  public short fontRevisionHigh;
  public short fontRevisionLow;
  public short createdHigh;
  public short createdLow;
  public short modifiedHigh;
  public short modifiedLow;
  
  public FontHeadTable(FontInput paramFontInput)
  {
    version = paramFontInput.readLong();
    // The mask compares only the low 32 bits, so any upper bits of the long are ignored; for
    // example 0x100010000 passes.
    if ((version & 0xFFFFFFFFL) == 65536L)
    {
      // This read order defines the layout; an added field has to be inserted at the matching
      // place in toBuffer too.
      fontRevisionHigh = paramFontInput.readShort();
      fontRevisionLow = paramFontInput.readShort();
      checksumAdjustmentHigh = paramFontInput.readShort();
      checksumAdjustment = paramFontInput.readInt();
      magicNumber = paramFontInput.readShort();
      flags = paramFontInput.readShort();
      unitsPerEm = paramFontInput.readShort();
      createdHigh = paramFontInput.readShort();
      createdLow = paramFontInput.readShort();
      modifiedHigh = paramFontInput.readShort();
      modifiedLow = paramFontInput.readShort();
      xMin = paramFontInput.readShort();
      yMin = paramFontInput.readShort();
      xMax = paramFontInput.readShort();
      yMax = paramFontInput.readShort();
      macStyle = paramFontInput.readInt();
      return;
    }
    throw new UnsupportedOperationException("Unsupported font head version.");
  }
  
  public ByteArrayOutput toBuffer()
  {
    ByteArrayOutput localByteArrayOutput = new ByteArrayOutput(0);
    DataWriter localDataWriter = new DataWriter(localByteArrayOutput);
    localDataWriter.writeLong(version);
    localDataWriter.writeShortSwapped(fontRevisionHigh);
    localDataWriter.writeShortSwapped(fontRevisionLow);
    localDataWriter.writeShortSwapped(checksumAdjustmentHigh);
    localDataWriter.writeShort(checksumAdjustment);
    localDataWriter.writeShortSwapped(magicNumber);
    localDataWriter.writeShortSwapped(flags);
    localDataWriter.writeShortSwapped(unitsPerEm);
    localDataWriter.writeShortSwapped(createdHigh);
    localDataWriter.writeShortSwapped(createdLow);
    localDataWriter.writeShortSwapped(modifiedHigh);
    localDataWriter.writeShortSwapped(modifiedLow);
    localDataWriter.writeShortSwapped(xMin);
    localDataWriter.writeShortSwapped(yMin);
    localDataWriter.writeShortSwapped(xMax);
    localDataWriter.writeShortSwapped(yMax);
    localDataWriter.writeShort(macStyle);
    // Flushing before the return leaves no written bytes held back inside DataWriter.
    localDataWriter.flush();
    return localByteArrayOutput;
  }
}
