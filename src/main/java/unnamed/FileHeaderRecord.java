/*
 * Builds the byte body of a record of type 347 from one ListColumnInfo. It writes five ints and an
 * optional int, then three strings or placeholders, and finally three trailing placeholders.
 */
package unnamed;

public class FileHeaderRecord extends ByteBackedValue
{
  private static final int UNDEFINED_VALUE = -1;

  public FileHeaderRecord(ListColumnInfo entry)
  {
    this.recordType = 347;
    // Four 0xFF bytes, written wherever a value is absent.
    byte[] undefinedField = new byte[]
        { (byte) UNDEFINED_VALUE, (byte) UNDEFINED_VALUE, (byte) UNDEFINED_VALUE, (byte) UNDEFINED_VALUE };
    // 48 is exactly the layout with every text absent: 24 bytes of ints, three 4-byte placeholders
    // for the texts, and three more at the end.
    int totalLength = 48;
    if (entry.firstText != null)
    {
      totalLength = MathStringHelpers.computeLengthProduct(entry.firstText, 2, totalLength);
    }
    if (entry.secondText != null)
    {
      totalLength = MathStringHelpers.computeLengthProduct(entry.secondText, 2, totalLength);
    }
    if (entry.thirdText != null)
    {
      totalLength = MathStringHelpers.computeLengthProduct(entry.thirdText, 2, totalLength);
    }
    this.data = new byte[totalLength];
    System.arraycopy(ByteUtil2.intToBytes(entry.idValue), 0, this.data, 0, 4);
    System.arraycopy(ByteUtil2.intToBytes(Codes.toCode(entry.codeValue)), 0, this.data, 4, 4);
    System.arraycopy(ByteUtil2.intToBytes(entry.sizeValue), 0, this.data, 8, 4);
    System.arraycopy(ByteUtil2.intToBytes(entry.offsetValue), 0, this.data, 12, 4);
    System.arraycopy(ByteUtil2.intToBytes(entry.countValue), 0, this.data, 16, 4);
    int offset = 20;
    // An extraValue of -1 is skipped, so those four bytes stay zero rather than becoming 0xFF.
    if (entry.extraValue != UNDEFINED_VALUE)
    {
      System.arraycopy(ByteUtil2.intToBytes(entry.extraValue), 0, this.data, offset, 4);
    }
    offset = offset + 4;
    // Texts are written in the order second, first, third; writeString returns the offset just
    // past what it wrote.
    if (entry.secondText != null)
    {
      offset = ByteUtils.writeString(this.data, offset, entry.secondText);
    }
    else
    {
      System.arraycopy(undefinedField, 0, this.data, offset, 4);
      offset = offset + 4;
    }
    if (entry.firstText != null)
    {
      offset = ByteUtils.writeString(this.data, offset, entry.firstText);
    }
    else
    {
      System.arraycopy(undefinedField, 0, this.data, offset, 4);
      offset = offset + 4;
    }
    if (entry.thirdText != null)
    {
      offset = ByteUtils.writeString(this.data, offset, entry.thirdText);
    }
    else
    {
      System.arraycopy(undefinedField, 0, this.data, offset, 4);
      offset = offset + 4;
    }
    System.arraycopy(undefinedField, 0, this.data, offset, 4);
    offset = offset + 4;
    System.arraycopy(undefinedField, 0, this.data, offset, 4);
    offset = offset + 4;
    System.arraycopy(undefinedField, 0, this.data, offset, 4);
  }

}
