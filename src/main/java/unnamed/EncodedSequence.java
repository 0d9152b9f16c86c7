/*
 * ASN.1 sequence that keeps its contents as raw encoded bytes and parses them only when needed.
 * Accessors that need decoded elements call expand, which appends each decoded element to items
 * and then clears data. Until that happens, writeTo and computeSize use the raw bytes, and
 * elements iterates over the bytes without expanding.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;

public class EncodedSequence extends DataSequence {
  public byte[] data;

  @Override
  public synchronized Asn1Encodable getElement(int index) {
    if (data != null) {
      expand();
    }
    return (Asn1Encodable) items.elementAt(index);
  }

  public EncodedSequence(byte[] data) {
    this.data = data;
  }

  @Override
  public void writeTo(CodedOutput codedOutput) throws IOException {
    if (data != null) {
      // 0x30 is the ASN.1 SEQUENCE tag, so the stored content bytes are written back under that
      // tag with their length.
      codedOutput.writeEncoded(0x30, data);
    } else {
      super.getBaseObject().writeTo(codedOutput);
    }
  }

  @Override
  public int computeSize() throws IOException {
    if (data != null) {
      // The size is one tag byte, plus the bytes needed to encode the length, plus the content;
      // for 5 data bytes this is 1 + lengthSize(5) + 5.
      return 1 + VarintUtil.lengthSize(data.length) + data.length;
    } else {
      return super.getBaseObject().computeSize();
    }
  }

  @Override
  public DataObject getFirstObject() {
    if (data != null) {
      expand();
    }
    return super.getFirstObject();
  }

  @Override
  public DataObject getBaseObject() {
    if (data != null) {
      expand();
    }
    return super.getBaseObject();
  }

  @Override
  public synchronized Enumeration elements() {
    if (data == null) {
      return super.elements();
    } else {
      return new ElementEnumeration(data);
    }
  }

  public final void expand() {
    Enumeration enumVec = new ElementEnumeration(data);
    while (enumVec.hasMoreElements()) {
      items.addElement(enumVec.nextElement());
    }
    // Setting data to null marks the sequence as expanded, so later accessors skip expand and
    // items is not filled a second time.
    data = null;
  }

  @Override
  public synchronized int size() {
    if (data != null) {
      expand();
    }
    return super.size();
  }
};
