/*
 * Builds a 46-byte record of type 398 from a RevisionLog. The bytes hold a flags byte (bit 2 set
 * when encrypted), the 16-byte salt at offset 2, the 16-byte verifier at 18 (the salt when there
 * is none), the spin count at 34, a constant 2 at 38, option bits at 42 (1 when editing is not
 * allowed, 2 when read-only is recommended), and two bytes of the hash algorithm at 44.
 */
package unnamed;

public class SheetProtectRecord extends ByteBackedValue {

  public SheetProtectRecord(RevisionLog info) {
    this.recordType = 398;
    this.data = new byte[46];
    this.data[0] = 13;
    if (info.encrypted) {
      this.data[0] = (byte) (this.data[0] | 2);
    }

    System.arraycopy(info.salt, 0, this.data, 2, 16);
    byte[] verifier;
    if (info.verifier != null) {
      verifier = info.verifier;
    } else {
      verifier = info.salt;
    }

    System.arraycopy(verifier, 0, this.data, 18, 16);
    System.arraycopy(ByteUtil2.toIntBytes(info.spinCount), 0, this.data, 34, 4);
    System.arraycopy(ByteUtil2.toIntBytes(2), 0, this.data, 38, 4);
    byte optionBits;
    if (!info.allowEdit) {
      optionBits = 1;
    } else {
      optionBits = 0;
    }

    int options = optionBits;
    if (info.readOnlyRecommended) {
      options = optionBits | 2;
    }

    this.data[42] = (byte) options;
    System.arraycopy(ByteUtil2.toIntBytes(info.hashAlgorithm), 0, this.data, 44, 2);
  }
}
