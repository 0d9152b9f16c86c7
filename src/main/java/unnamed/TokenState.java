/*
 * Holds parsing state for one token: the quoting state, accumulated text, charset, start, end and
 * mark indices (each -1 until set), and a flag byte in which bit 0x20 marks a header.
 */
package unnamed;

import java.nio.charset.Charset;

public class TokenState {
  private static final int HEADER_FLAG = 0x20;
  public boolean inQuotes = false;
  public StringBuilder buffer = new StringBuilder();
  public Charset encoding = Charset.defaultCharset();
  public byte flags = 0;
  public int startIndex = -1;
  public int endIndex = -1;
  public int markIndex = -1;
  public Workbook parent = null;

  public void setHeaderFlag(boolean value) {
    if (value) {
      flags = (byte) (flags | HEADER_FLAG);
    } else {
      // Masks the byte to an unsigned value before clearing bit 0x20, so every other bit,
      // including the top one, is kept.
      int unsignedFlags = flags & 0xff;
      flags = (byte) (unsignedFlags & ~HEADER_FLAG);
    }

  }

  public boolean isHeaderFlag() {
    int f = this.flags;
    return (((f & 0xff) & HEADER_FLAG) != 0) ? true : false;
  }

}
