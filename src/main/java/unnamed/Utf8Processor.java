/*
 * Declares UTF-8 decoding of a byte range and ASCII or UTF-8 encoding into byte arrays.
 */
package unnamed;

public abstract class Utf8Processor {
   public abstract String decodeUtf8(byte[] nbs, int offset, int length);

   public abstract int encodeAscii(int length, byte[] nbs, int offset, int modelIndex);

   public abstract int encodeUtf8(CharSequence str, byte[] target, int offset, int length);
}
